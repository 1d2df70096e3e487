package com.fenvaro.promotion.statistics.po

import json.JsonField
import json.JsonModel

/**
 * @ClassName QueryEventResult
 *
 */
@JsonModel(generateAdapter = true)
data class QueryEventResult(@JsonField(name = "head")val head: Head,@JsonField(name = "data")val events: List<QueryEvent>)
