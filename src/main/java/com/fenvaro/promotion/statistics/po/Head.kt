/*
 * The head of the server's upload answer, read for its status code.
 */
package com.fenvaro.promotion.statistics.po

data class Head(val code: Int)
