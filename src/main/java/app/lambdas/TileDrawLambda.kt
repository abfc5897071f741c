package app.lambdas

import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

/**
 * One-argument lambdas selected by [kind]:
 * - 0: draws the scrolling tile columns on a canvas.
 * - 1: places the given placeables, aligned within a [width] x [height] box.
 * - else: records the keys of the items in the index range [width]..[height].
 */
class TileDrawLambda(val width: Int, val height: Int, val items: Any?, val shimmer: Any?, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * For kind 1, items holds the placeables array and shimmer holds the alignment.
     */
    constructor(targets: Array<p0.S_2?>, alignment: o.f_2, width: Int, height: Int) : this(width, height, targets, alignment, 1)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // kind 0: each column repeats its tiles vertically, shifted by the animated progress
                val scope = p1 as e0.d_2
                val sw = width.toFloat()
                val sh = height.toFloat()
                (items as List<*>).forEachIndexed { rowIndex, raw ->
                    val row = raw as TileRow? ?: return@forEachIndexed
                    if (row.tiles.isEmpty()) return@forEachIndexed
                    val spacing = row.spacing
                    // A spacing of 0 would make the modulo below NaN and the copy count infinite.
                    if (spacing <= 0f) return@forEachIndexed
                    val progress = ((shimmer as p.G).q.getValue() as Number).toFloat()
                    // STOP_FRACTIONS must have an entry for every row index. For example, progress
                    // 0.25, fraction 0.5 and spacing 100 give 75.
                    var base = (progress + PaywallScreen.STOP_FRACTIONS[rowIndex]) * spacing % spacing
                    // Kotlin % keeps the sign of the dividend, so a negative base is moved back
                    // into the spacing's range. For example, -30 with spacing 100 becomes 70.
                    if (base != 0f && Math.signum(base) != Math.signum(spacing)) base += spacing
                    // the middle column scrolls the other way
                    if (rowIndex == 1) base = -base
                    // For example, extent 250 and spacing 100 give ceil(2.5) + 1 = 4. The loop
                    // then draws copies -1..4, which is six strips, so both edges stay covered
                    // while scrolling.
                    var copies = ceil(b0.f_2.b(scope.e()) / spacing).toInt() + 1
                    if (copies < 1) copies = 1
                    // Each row is pushed further along the first coordinate by (sw + sh) per row
                    // index.
                    val stripScroll = (sw + sh) * rowIndex
                    for (copy in -1..copies) {
                        var tx = base + copy * spacing
                        for (item in row.tiles) {
                            val tile = item
                            val src = G3.a_2.J(0, 0)
                            val bitmap = tile.image.a
                            val srcSize = G3.b_2.J(bitmap.width, bitmap.height)
                            val dstCenter = G3.a_2.J(U4.b_2.J(stripScroll), U4.b_2.J(tx))
                            val dstSize = G3.b_2.J(height, tile.gap)
                            e0.d_2.K(scope, tile.image, src, srcSize, dstCenter, dstSize, 0.0f, null, 0, 992)
                            // Tiles inside one copy are laid end to end by their own gap.
                            tx += tile.gap.toFloat()
                        }
                    }
                }
            }
            1 -> {
                // kind 1: places each non-null placeable at its aligned position
                val placementScope = p1 as p0.Q_2
                val targets = items as Array<p0.S_2?>
                for (i in targets.indices) {
                    val target = targets[i] ?: continue
                    val load = (shimmer as o.f_2).a.b.a(G3.b_2.J(target.n, target.o_3), G3.b_2.J(width, height), K0.l_2.Ltr)
                    K0.i_2.c
                    // The result packs x in the high 32 bits and y in the low 32 bits.
                    val x = (load shr 32).toInt()
                    val y = (load and 0xFFFFFFFFL).toInt()
                    p0.Q_2.d(placementScope, target, x, y)
                }
            }
            else -> {
                // kind 2: stores the key of every index in the visible part of the range
                val item = p1 as w.f_2
                var keyValue: Function1<Int, *>? = item.c.getKey()
                val min = item.a
                // This clamps [width, height] to the item window [min, min + b - 1]. When the two
                // do not overlap, nothing is stored.
                var index = Math.max(width, min)
                val last = Math.min(height, min + item.b - 1)
                if (index <= last) {
                    while (true) {
                        // The key function receives the index relative to min. w.d_2(index) is
                        // used when there is no key function or it returns null.
                        var e = keyValue?.invoke((index - min)) ?: w.d_2(index)
                        val bridge = (items as m.p_2)
                        var h = bridge.b(e)
                        // A negative result is turned into a slot with inv(). For example, -3
                        // becomes 2.
                        if (h < 0) h = h.inv()
                        bridge.b[h] = e
                        bridge.c[h] = index
                        val boundsBridge = (shimmer as E.j_2)
                        (boundsBridge.d as Array<Any?>)[index - boundsBridge.b] = e
                        // Breaking on equality, instead of testing index <= last, avoids overflow
                        // when last is Int.MAX_VALUE.
                        if (index == last) break else index += 1
                    }
                }
            }
        }
    }
}
