package ru.zensabex.lk.data.repository

private const val PREFIX: String = "dashboard_service_repo"
