package app.formmodel

import app.formstep.PageTransition

/** The page the deal form shows ([index]) and how the pager is to reach it. */
data class PageState(val index: Int, val transition: PageTransition)
