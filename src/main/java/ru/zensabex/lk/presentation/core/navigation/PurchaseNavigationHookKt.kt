package ru.zensabex.lk.presentation.core.navigation
