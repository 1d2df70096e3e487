/*
 * Holds one queried event, mapping JSON keys app_id, ev_total and val.
 */
package com.fenvaro.promotion.statistics.po

import json.JsonField

data class QueryEvent(@JsonField(name = "app_id") val appId: String,@JsonField(name = "ev_total") val eventName: String,@JsonField(name = "val") val value : Int)
