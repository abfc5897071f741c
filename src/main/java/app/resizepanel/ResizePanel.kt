package app.resizepanel

/**
 * The app's own functions of ResizePanelUtils.kt (the rest of that file copies library code and stays out of the
 * build): the mat-inset resize panel with its labels and side helpers, and the image picker request.
 */
object ResizePanelUtils {
    @JvmStatic
    fun matchesSide(side: InsetSide, selected: InsetSide): Boolean {
        // selected is the user's current choice, and grouped choices cover several concrete
        // sides. Example: selected HORIZONTAL matches LEFT and RIGHT but not TOP, and
        // ALL_SIDES matches everything. Any other choice needs an exact match, so a grouped
        // side passed as side never matches a single selected side.
        return when (selected) {
            InsetSide.ALL_SIDES -> true
            InsetSide.HORIZONTAL -> side == InsetSide.LEFT || side == InsetSide.RIGHT
            InsetSide.VERTICAL -> side == InsetSide.TOP || side == InsetSide.BOTTOM
            else -> side == selected
        }
    }

    @JvmStatic
    fun sideInset(side: InsetSide, insets: FrameInsets): Float {
        // For grouped choices this returns the smallest inset among the covered sides. With
        // top 10, bottom 20, left 5 and right 40: ALL_SIDES gives 5, VERTICAL gives 10 and
        // HORIZONTAL gives 5. resizePanel uses this as the slider's starting amount, so
        // applying it back to a group makes every covered side equal to that minimum.
        return when (side) {
            InsetSide.ALL_SIDES -> minOf(
                minOf(insets.top, insets.bottom),
                minOf(insets.left, insets.right)
            )

            InsetSide.VERTICAL -> minOf(insets.top, insets.bottom)
            InsetSide.HORIZONTAL -> minOf(insets.left, insets.right)
            InsetSide.TOP -> insets.top
            InsetSide.BOTTOM -> insets.bottom
            InsetSide.LEFT -> insets.left
            InsetSide.RIGHT -> insets.right
        }
    }

    @JvmStatic
    fun pickRequest(): i_2 {
        // Builds a new request on every call; nothing is cached or shared between calls.
        val filter = MediaFilter.defaultType
        val request = i_2()
        request.a = filter
        return request
    }

    @JvmStatic
    fun resizePanel(
        matStyle: MatStyle,
        matInsets: FrameInsets,
        onInsetsChange: Function<Unit>,
        modifier: UiModifier,
        composer: UiComposer,
        changed: Int
    ) {
        // Composes the inset editor: a title for the selected side, a scrolling row of side
        // buttons, four inset labels and a row with a slider between two icon buttons. Its
        // state is the selected side (starting at ALL_SIDES), a dragging flag and the slider
        // amount. The preview insets shown in the labels are derived from the amount without
        // touching matInsets; the buttons and the slider-finish handler get the state holders
        // and onInsetsChange.
        composer.startRestartGroup(-539722164)
        val view = composer.consume(LocalView) as View
        val premiumState = composer.consume(PremiumLocals.localPremiumState) as PremiumState?
        val empty = Slots.EMPTY
        val policy = SlotMarker.structuralPolicy
        val isVip: ObservableValue
        // Without a premium state, isVip is a remembered mutable false that none of this
        // method's handlers receive; with one, it follows vipFlow starting from its current
        // value.
        if (premiumState != null) {
            composer.startReplaceableGroup(554571192)
            val vipFlow = premiumState.vipFlow
            isVip = Effects.collectAsValue(vipFlow, (vipFlow.current as StateValue).value, null, composer, 2)
            composer.end(false)
        } else {
            composer.startReplaceableGroup(554571289)
            composer.startReplaceableGroup(554571299)
            var cachedVip = composer.rememberedValue()
            if (cachedVip === empty) {
                cachedVip = Effects.mutableValueOf(false, policy)
                composer.updateRememberedValue(cachedVip)
            }
            isVip = cachedVip as MutableValue
            composer.end(false)
            composer.end(false)
        }
        // The analytics map is rebuilt on every composition from the current vip value and the
        // mat style's analytics name, and it is passed to the shown-panel effect, side
        // buttons, icon buttons and slider handler.
        val analytics = mapOf(
            "source" to "resizepanel",
            "is_vip" to (isVip.value as Boolean),
            "mat_type" to matStyle.analyticsName()
        )
        composer.startReplaceableGroup(554571513)
        var cachedSide = composer.rememberedValue()
        if (cachedSide === empty) {
            cachedSide = Effects.mutableValueOf(InsetSide.ALL_SIDES, policy)
            composer.updateRememberedValue(cachedSide)
        }
        val selectedSide = cachedSide as MutableValue
        var cachedDragging = Outlines.endGroupAndRemember(composer, false, 554571591)
        if (cachedDragging === empty) {
            cachedDragging = Effects.mutableValueOf(false, policy)
            composer.updateRememberedValue(cachedDragging)
        }
        // dragging starts false and is shared with SliderChange and SlideFinished, which
        // receive the same holder.
        val dragging = cachedDragging as MutableValue
        composer.end(false)
        val side = selectedSide.value as InsetSide
        composer.startReplaceableGroup(554571649)
        // amount is reinitialized from sideInset whenever the selected side or matInsets
        // change, so an unsaved slider value is dropped on a side switch. Example: insets top
        // 10, bottom 20, left 5, right 40 and a switch to VERTICAL reset amount to 10.
        val amountKeysChanged = composer.changed(side) or composer.changed(matInsets)
        var cachedAmount = composer.rememberedValue()
        if (amountKeysChanged || cachedAmount === empty) {
            cachedAmount = Effects.mutableValueOf(sideInset(selectedSide.value as InsetSide, matInsets), policy)
            composer.updateRememberedValue(cachedAmount)
        }
        val amount = cachedAmount as MutableValue
        composer.end(false)
        val currentAmount = (amount.value as Number).toFloat()
        val currentSide = selectedSide.value as InsetSide
        composer.startReplaceableGroup(554571786)
        val insetsChanged = composer.changed(matInsets)
        val previewChanged = composer.changed(currentAmount) or insetsChanged or composer.changed(currentSide)
        var cachedPreview = composer.rememberedValue()
        // The preview applies the amount to the covered sides of a copy of matInsets;
        // ALL_SIDES builds all four sides equal. With amount 25 and HORIZONTAL on the insets
        // above: left 25, right 25, top 10, bottom 20. It is keyed on the amount's value, so
        // it recomputes during a drag.
        if (previewChanged || cachedPreview === empty) {
            val value = (amount.value as Number).toFloat()
            cachedPreview = when (selectedSide.value as InsetSide) {
                InsetSide.ALL_SIDES -> FrameInsets(value, value, value, value)
                InsetSide.VERTICAL -> matInsets.copy(top = value, bottom = value)
                InsetSide.HORIZONTAL -> matInsets.copy(left = value, right = value)
                InsetSide.TOP -> matInsets.copy(top = value)
                InsetSide.BOTTOM -> matInsets.copy(bottom = value)
                InsetSide.LEFT -> matInsets.copy(left = value)
                InsetSide.RIGHT -> matInsets.copy(right = value)
            }
            composer.updateRememberedValue(cachedPreview)
        }
        val insets = cachedPreview as FrameInsets
        composer.end(false)
        // The effect is keyed on the constant Unit, so its key never changes across
        // recompositions; it receives the analytics map built in this composition.
        Effects.launchedEffect(composer, LogPanelShown(analytics, null), Unit)
        val background = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
            Colors.dark,
            Shapes.rectangle
        )
        // The outer column fills the width on a dark rectangle, centers its children
        // horizontally and spaces them 16 units apart, with the same 16 used as padding.
        val spacing = 16f
        val columnModifier = androidx.compose.foundation.layout.a_2.l(background, 0.0f, spacing, 1)
        val columnArrangement = Arrangements.spacedBy(spacing)
        val centerHorizontally = Alignments.centerHorizontally
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnPolicies.policy(columnArrangement, centerHorizontally, composer)
        composer.startReplaceableGroup(-1323940314)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val factory = NodeOps.constructor
        val columnContent = LayoutFactory.modifierMaterializer(columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeOps.setMeasurePolicy
        Effects.setNodeValue(composer, setMeasurePolicy, columnPolicy)
        val setLocalMap = NodeOps.setLocalMap
        Effects.setNodeValue(composer, setLocalMap, columnLocals)
        val setKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            LayoutOutlines.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        LayoutOutlines.invokeMaterialized(0, columnContent, NodeUpdater(composer), composer, 2058660585)
        // The title follows the selected side's own label resource, so it changes with every
        // side button click.
        Texts.text(
            ComposeUtils.stringRes((selectedSide.value as InsetSide).labelRes, composer), null, Colors.light,
            TextUnits.sp(17), Weight.title, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026
        )
        val root = EmptyModifier.instance
        val scrolling = ComposeUtils.horizontalScroll(
            androidx.compose.foundation.layout.d_2.c(root, 1.0f),
            ComposeUtils.rememberScroll(composer)
        )
        val rowSpacing = 40f
        val sideRowModifier = androidx.compose.foundation.layout.a_2.l(scrolling, rowSpacing, 0.0f, 2)
        val sideRowArrangement = Arrangements.spacedBy(rowSpacing)
        composer.startReplaceableGroup(693286680)
        val topAlignment = Alignments.top
        val sideRowPolicy = RowPolicies.policy(sideRowArrangement, topAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val sideRowKeyHash = composer.compoundKeyHash
        val sideRowLocals = composer.currentLocalMap()
        val sideRowContent = LayoutFactory.modifierMaterializer(sideRowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.setNodeValue(composer, setMeasurePolicy, sideRowPolicy)
        Effects.setNodeValue(composer, setLocalMap, sideRowLocals)
        if (composer.inserting || composer.rememberedValue() != sideRowKeyHash) {
            LayoutOutlines.setKeyHash(sideRowKeyHash, composer, sideRowKeyHash, setKeyHash)
        }
        LayoutOutlines.invokeMaterialized(0, sideRowContent, NodeUpdater(composer), composer, 2058660585)
        composer.startReplaceableGroup(-1495293318)
        // One icon button per option. Each click handler gets the view, that option, the
        // current matInsets, analytics and both the side and amount holders, and each button's
        // content gets the side holder.
        for (option in InsetSide.options) {
            IconButtons.iconButton(
                SideClick(view, option, matInsets, analytics, selectedSide, amount), null, false, null, null,
                ComposableLambdas.create(composer, 1959490033, SideContent(option, 23, selectedSide)),
                composer, 196608, 30
            )
        }
        LayoutOutlines.endGroups(composer, false, false, true, false)
        composer.end(false)
        val labelsModifier = androidx.compose.foundation.layout.d_2.c(root, 1.0f)
        val labelGap = 30f
        val labelsArrangement = Spacing(labelGap, true, AlignLambda(2, 17))
        composer.startReplaceableGroup(693286680)
        val labelsPolicy = RowPolicies.policy(labelsArrangement, topAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val labelsKeyHash = composer.compoundKeyHash
        val labelsLocals = composer.currentLocalMap()
        val labelsFactory = NodeOps.constructor
        val labelsContent = LayoutFactory.modifierMaterializer(labelsModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(labelsFactory)
        } else {
            composer.useNode()
        }
        val labelsSetMeasurePolicy = NodeOps.setMeasurePolicy
        Effects.setNodeValue(composer, labelsSetMeasurePolicy, labelsPolicy)
        val labelsSetLocalMap = NodeOps.setLocalMap
        Effects.setNodeValue(composer, labelsSetLocalMap, labelsLocals)
        val labelsSetKeyHash = NodeOps.setKeyHash
        if (composer.inserting || composer.rememberedValue() != labelsKeyHash) {
            LayoutOutlines.setKeyHash(labelsKeyHash, composer, labelsKeyHash, labelsSetKeyHash)
        }
        LayoutOutlines.invokeMaterialized(0, labelsContent, NodeUpdater(composer), composer, 2058660585)
        // Labels show the preview insets rather than matInsets and are highlighted when the
        // selected choice covers their side; VERTICAL, for example, highlights top and bottom.
        insetLabel(ComposeUtils.stringRes(2131691070, composer), insets.left, matchesSide(InsetSide.LEFT, selectedSide.value as InsetSide), composer, 0)
        insetLabel(ComposeUtils.stringRes(2131691071, composer), insets.right, matchesSide(InsetSide.RIGHT, selectedSide.value as InsetSide), composer, 0)
        insetLabel(ComposeUtils.stringRes(2131691072, composer), insets.top, matchesSide(InsetSide.TOP, selectedSide.value as InsetSide), composer, 0)
        insetLabel(ComposeUtils.stringRes(2131691069, composer), insets.bottom, matchesSide(InsetSide.BOTTOM, selectedSide.value as InsetSide), composer, 0)
        LayoutOutlines.endGroups(composer, false, true, false, false)
        val actionsModifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.d_2.c(root, 1.0f), labelGap, 0.0f, 2
        )
        val centerVertically = Alignments.centerVertically
        val actionsArrangement = Arrangements.spacedBy(8f)
        composer.startReplaceableGroup(693286680)
        val actionsPolicy = RowPolicies.policy(actionsArrangement, centerVertically, composer)
        composer.startReplaceableGroup(-1323940314)
        val actionsKeyHash = composer.compoundKeyHash
        val actionsLocals = composer.currentLocalMap()
        val actionsContent = LayoutFactory.modifierMaterializer(actionsModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(labelsFactory)
        } else {
            composer.useNode()
        }
        Effects.setNodeValue(composer, labelsSetMeasurePolicy, actionsPolicy)
        Effects.setNodeValue(composer, labelsSetLocalMap, actionsLocals)
        if (composer.inserting || composer.rememberedValue() != actionsKeyHash) {
            LayoutOutlines.setKeyHash(actionsKeyHash, composer, actionsKeyHash, labelsSetKeyHash)
        }
        actionsContent.invoke(NodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // Two PanelButtonAction handlers flank the slider; they get the same arguments and
        // differ only in the trailing 0 or 1.
        IconButtons.iconButton(
            PanelButtonAction(view, onInsetsChange, analytics, amount, selectedSide, 0), null, false, null, null,
            PanelIcons.leading, composer, 196608, 30
        )
        val sliderValue = (amount.value as Number).toFloat()
        // The slider's range is 0..300, and it is built with weight 1 so it takes the row's
        // remaining width between the two buttons.
        val range = 0.0f..300.0f
        val sliderModifier = WeightModifiers.weight(1.0f)
        val accent = Palette.accent
        val sliderColors = SliderStyle.colors(accent, accent, Colors.withAlpha(0.3f, Colors.light), composer)
        // onValueChange is built fresh on every composition, while the finish handler below is
        // remembered.
        val onValueChange = SliderChange(analytics, dragging, amount, 0)
        composer.startReplaceableGroup(1333529687)
        // The finish handler is rebuilt only when onInsetsChange is a different instance or
        // the amount holder changes; it holds the dragging and side holders and reads their
        // values when it runs.
        val finishChanged = composer.changedInstance(onInsetsChange) or composer.changed(amount)
        var cachedFinish = composer.rememberedValue()
        if (finishChanged || cachedFinish === empty) {
            cachedFinish = SlideFinished(onInsetsChange, dragging, selectedSide, amount)
            composer.updateRememberedValue(cachedFinish)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChangeFinished = cachedFinish as () -> Unit
        composer.end(false)
        Sliders.slider(sliderValue, onValueChange, sliderModifier, false, range, 299, onValueChangeFinished, sliderColors, null, composer, 196608, 264)
        IconButtons.iconButton(
            PanelButtonAction(view, onInsetsChange, analytics, amount, selectedSide, 1), null, false, null, null,
            PanelIcons.trailing, composer, 196608, 30
        )
        LayoutOutlines.endGroups(composer, false, true, false, false)
        val scope = o_2.i(composer, false, true, false, false)
        if (scope != null) {
            scope.updateBlock = PanelRestart(matStyle, matInsets, onInsetsChange, modifier, changed)
        }
    }

    @JvmStatic
    fun insetLabel(label: String, value: Float, highlighted: Boolean, composer: UiComposer, changed: Int) {
        // Restartable label cell. The dirty flags mark label with 4 or 2, value with 32 or 16
        // and highlighted with 256 or 128. A masked value of 146 (2 plus 16 plus 128) means
        // all three are unchanged, and the body is skipped when the composer allows it.
        composer.startRestartGroup(-614157322)
        val dirty = changed or (if (composer.changed(label)) 4 else 2) or
            (if (composer.changed(value)) 32 else 16) or (if (composer.changed(highlighted)) 256 else 128)
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val centerHorizontally = Alignments.centerHorizontally
            composer.startReplaceableGroup(-483455358)
            val modifier = EmptyModifier.instance
            val columnPolicy = ColumnPolicies.policy(Arrangements.top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentLocalMap()
            val factory = NodeOps.constructor
            val content = LayoutFactory.modifierMaterializer(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Effects.setNodeValue(composer, NodeOps.setMeasurePolicy, columnPolicy)
            Effects.setNodeValue(composer, NodeOps.setLocalMap, localMap)
            val setKeyHash = NodeOps.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                LayoutOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            LayoutOutlines.invokeMaterialized(0, content, NodeUpdater(composer), composer, 2058660585)
            val labelSize = TextUnits.sp(15)
            // Only the label's change bits (dirty and 0xe) are forwarded to the text call,
            // combined with the constant flags.
            Texts.text(label, null, Colors.gray, labelSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty and 0xe or 0xd80, 0, 131058)
            // toInt truncates toward zero, so 12.9 shows as "12" and -0.5 as "0".
            val valueText = value.toInt().toString()
            val valueSize = TextUnits.sp(17)
            val weight = Weight.emphasis
            val color = if (highlighted) Palette.accent else Colors.light
            Texts.text(
                valueText,
                androidx.compose.foundation.layout.d_2.r(androidx.compose.foundation.layout.d_2.o(modifier, 40f, 0.0f, 2), 2),
                color, valueSize, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024
            )
            LayoutOutlines.endGroups(composer, false, true, false, false)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = LabelRestart(label, value, highlighted, changed)
        }
    }
}
