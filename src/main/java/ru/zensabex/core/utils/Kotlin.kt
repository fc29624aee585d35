package ru.zensabex.core.utils
