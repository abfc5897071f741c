package app.home.actions

/** Which of the two mats of a framing a colour or width applies to. */
enum class MatType {
    OUTER_MAT,
    INNER_MAT,
}
