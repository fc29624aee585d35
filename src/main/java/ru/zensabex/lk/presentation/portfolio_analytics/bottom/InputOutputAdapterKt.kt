package ru.zensabex.lk.presentation.portfolio_analytics.bottom
