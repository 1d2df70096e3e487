package com.fenvaro.promotion.statistics.exception

/**
 * @ClassName StatisticsConfigException
 *
 */
class StatisticsConfigException(msg: String = "请在Application中实现IStatisticsConfig接口并返回应用内部名称") : IllegalArgumentException(msg)
