package ru.zensabex.presentation.utils

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.getNavController(): NavController = NavHostFragment.findNavController(this)
