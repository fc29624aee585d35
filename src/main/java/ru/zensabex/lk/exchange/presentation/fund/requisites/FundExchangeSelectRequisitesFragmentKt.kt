package ru.zensabex.lk.exchange.presentation.fund.requisites
