package app.lambdas

// Arms 1, 2, 7, 13, 14, 28 and the else arm of ComposeEventAction (with its branch-29 constructor), moved out of
// that class as they are: copies of library code (material3 sheet expand, AndroidComposeView detach, the Compose
// measure pass, OkHttp certificate-chain cleaning, a text-field selection, BringIntoView bounds). Not built: the
// build uses the libraries.
class ComposeEventActionLibraryArms(val first: Any?, val second: Any?, val third: Any?, val branch: Int) {
    /**
     * Branch 29 has no arm of its own and falls through to the else arm of invoke.
     */
    constructor(node: z.l_2, coordinates: p0.r_2, boundsProvider: () -> b0.d_2?) : this(node, coordinates, boundsProvider, 29)
    fun invoke(): Any? = when (branch) {
    1 -> { if ((first as I.L1_2).b.c.invoke(I.M1_2.Expanded) as Boolean) {
        val sheetState = third as I.L1_2
        c5.y_2.q(second as h5.e_2, null, I.S0_2(sheetState, null), 3)
    }
    // Returns true whether or not the expanded check passed.
    true }
    2 -> { val view: View = first as androidx.compose.ui.platform.a_2
    view.removeOnAttachStateChangeListener(second as androidx.compose.ui.platform.C0_2)
    val listener = third as E.q_2
    G3.a_2.m0(view).a.remove(listener)
    Unit }
    // Before the call on second, each child's u is copied into t and u is reset to Int.MAX_VALUE;
    // a v of 2 becomes 3. The loops after the call compare t and u to decide which children get
    // j0.
    7 -> { val measureDelegate = first as r0.G
    val layoutState = measureDelegate.I
    layoutState.j = 0
    val childrenBefore = layoutState.a.t()
    val beforeCount = childrenBefore.p
    if (beforeCount > 0) {
        val content = childrenBefore.n
        var index = 0
        do {
            val child = (content[index] as androidx.compose.ui.node.a_2).J.p!!
            child.t = child.u
            child.u = Int.MAX_VALUE
            if (child.v == 2) {
                child.v = 3
            }
        } while (++index < beforeCount)
    }
    val ownState = measureDelegate.I
    val childrenChecked = ownState.a.t()
    val checkedCount = childrenChecked.p
    if (checkedCount > 0) {
        val content = childrenChecked.n
        var index = 0
        do {
            (content[index] as androidx.compose.ui.node.a_2).J.p!!
        } while (++index < checkedCount)
    }
    val lookahead = measureDelegate.j().U
    val parentState = third as r0.J_2
    // When j().U is non-null, each child's t is set to U's t before the call on second and set
    // back to false after it.
    if (lookahead != null) {
        val placing = lookahead.t
        val children = parentState.a.m() as M.c_2
        val count = children.n.p
        for (i in 0 until count) {
            val childLookahead = (children.get(i) as androidx.compose.ui.node.a_2).I.c.G0()
            if (childLookahead != null) {
                childLookahead.t = placing
            }
        }
    }
    (second as r0.s_2).s0().b()
    if (measureDelegate.j().U != null) {
        val children = parentState.a.m() as M.c_2
        val count = children.n.p
        for (i in 0 until count) {
            val childLookahead = (children.get(i) as androidx.compose.ui.node.a_2).I.c.G0()
            if (childLookahead != null) {
                childLookahead.t = false
            }
        }
    }
    val ownerNode = ownState.a
    val childrenAfter = ownerNode.t()
    val afterCount = childrenAfter.p
    if (afterCount > 0) {
        val content = childrenAfter.n
        var index = 0
        do {
            val child = (content[index] as androidx.compose.ui.node.a_2).J.p!!
            val previous = child.t
            val current = child.u
            // For example, a child with t = 4 that ends the call with u = Int.MAX_VALUE gets j0,
            // while one with t = u = Int.MAX_VALUE does not.
            if (previous != current && current == Int.MAX_VALUE) {
                child.j0()
            }
        } while (++index < afterCount)
    }
    val childrenReset = ownerNode.t()
    val resetCount = childrenReset.p
    if (resetCount > 0) {
        val content = childrenReset.n
        var index = 0
        do {
            val child = (content[index] as androidx.compose.ui.node.a_2).J.p!!
            // A final pass sets c to false on every child's B.
            val alignmentLines = child.B
            alignmentLines.c = false
        } while (++index < resetCount)
    }
    Unit }
    13 -> { val cleaner = (first as u5.e_2).b
    val certificates = second as List<Certificate>
    // When first has no b, the list is used unchanged; otherwise q receives the string in third
    // and the list. Every resulting entry must be an X509Certificate, or the map throws.
    val chain = (if (cleaner != null) cleaner.q(third as String, certificates) else certificates) as Iterable<Certificate>
    chain.map { it as X509Certificate } }
    14 -> { val stateValue = (first as K.C_2).value as v.e_2
    val source = second as v.v_2
    val range = (source.c.e as w.z_2).value as X4.d_2
    val combined = E.j_2(range, stateValue)
    val extra = third as v.a_2
    v.i_2(source, stateValue, extra, combined) }
    // Unlike arm 13, this requires b to be present and throws NullPointerException when it is
    // null.
    28 -> { val cleaner = (first as u5.e_2).b!!
    val certificates = (second as u5.k_2).a()
    cleaner.q((third as u5.a_2).h.d, certificates) }
    else -> { val coordinates = second as p0.r_2
    val boundsProvider = third as () -> b0.d_2?
    val node = first as z.l_2
    val bounds = z.l_2.E0(node, coordinates, boundsProvider)
    var result: b0.d_2? = null
    if (bounds != null) {
        val layoutCoordinates = node.C
        // A J equal to 0L is rejected with this error before any offset is computed.
        if (K0.k_2.a(layoutCoordinates.J, 0L)) {
            throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
        }
        val offset = layoutCoordinates.I0(bounds, layoutCoordinates.J)
        result = bounds.f(c2.a_2.g(-b0.c_2.d(offset), -b0.c_2.e(offset)))
    }
    result }
}
}
