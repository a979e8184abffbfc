package indicator

/** The car's turn indicators: off, left, right or both (hazard lights). */
enum class Indicator { OFF, LEFT, RIGHT, BOTH }
