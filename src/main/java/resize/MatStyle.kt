package resize

import app.home.actions.MatType

/** The mat the inset editor edits, under the name the resize panel uses. */
typealias MatStyle = MatType

/** The mat's name in analytics ("outer_mat", "inner_mat"). */
fun MatStyle.analyticsName(): String = name.lowercase()
