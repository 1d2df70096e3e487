package com.fenvaro.timeline.rangeview

/**
 * What a range view reports while it is touched: a handle or the seek thumb being dragged, the
 * end of that drag, and NO_DRAGGING once the gesture is over.
 */
enum class DraggingState {
    NO_DRAGGING,
    DRAGGING_LEFT_TOGGLE,
    DRAGGING_RIGHT_TOGGLE,
    DRAGGING_RANGE_END,
    DRAGGING_SEEK_TOGGLE,
    DRAGGING_SEEK_END
}
