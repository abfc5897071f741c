/*
 * Converts resource data between the JSON-facing classes and the in-app models, in both
 * directions. Model-to-JSON functions widen Float to Double and replace enums with their rawValue
 * ints. They turn each Date into epoch seconds as a Double, except the scene favoriteAt, which is
 * written in milliseconds. The small helpers (insets, mats, frames, scenes) are chained, so
 * toZenmeNiaJson reaches every nested object through them. Artwork info goes to JSON through
 * ZenmeNiaFuncViewModel.toArtworkInfoJson. JSON-to-model functions cover artwork info and scene
 * settings: they fill missing values with fixed defaults and drop category ids that match no enum
 * constant.
 */
package com.syvefen.android.data

import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import java.util.Date

/**
 * 扩展函数：将 ArtworkInfoJson 转换为 ArtworkInfo
 */
fun ArtworkInfoJson.toArtworkInfo(): ArtworkInfo {
    // Fills each missing nested value with a fixed default: position 0.5/0.5, shadow offset
    // -20/-20, shadow opacity 0.4 and radius 10. A longBorderRatio of zero or below becomes 0.6,
    // so JSON 0.0 yields 0.6f while 0.8 stays 0.8f. Every Double is narrowed to Float.
    return ArtworkInfo(
        artworkPosition = CodablePoint(
            x = artworkPosition?.x?.toFloat() ?: 0.5f, // 默认居中
            y = artworkPosition?.y?.toFloat() ?: 0.5f  // 默认居中
        ),
        artworkTargetWidth = artworkTargetWidth.toFloat(),
        longBorderRatio = if (longBorderRatio > 0.0) longBorderRatio.toFloat() else 0.6f,
        shadowOffset = CodableSize(
            width = shadowOffset?.width?.toFloat() ?: -20.0f,
            height = shadowOffset?.height?.toFloat() ?: -20.0f
        ),
        sceneXOffset = sceneXOffset.toFloat(),
        shadowFactor = ShadowFactor(
            opacityFactor = shadowFactor?.opacityFactor?.toFloat() ?: 0.4f,
            radiusFactor = shadowFactor?.radiusFactor?.toFloat() ?: 10.0f
        )
    )
}

/**
 * 数据转换工具：Model -> JSON
 */

fun FrameConfig.toFrameConfigJson(): FrameConfigJson {
    // Category and mounting-style enums are written as their rawValue ints, and float measurements
    // widen to Double. Each optional Date becomes epoch seconds as a Double, so a Date at 1,500 ms
    // is written as 1.5. A null Date stays null.
    return FrameConfigJson(
        localId = localId,
        isVIP = isVIP,
        frameId = frameId,
        frameCreatedAt = frameCreatedAt,
        frameUpdatedAt = frameUpdatedAt,
        frameImageName = frameImageName,
        displayName = displayName,
        frameCategories = frameCategories.map { it.rawValue }, 
        originalFrameInsets = originalFrameInsets.toFrameInsetsJson(),
        targetFrameInsets = targetFrameInsets.toFrameInsetsJson(),
        frameScale = frameScale.toDouble(),
        cutout = cutout.toFrameInsetsJson(),
        allowMountingStyles = allowMountingStyles.map { it.rawValue },
        allowsHMirroring = allowsHMirroring,
        allowsVMirroring = allowsVMirroring,
        showInnerShadow = showInnerShadow,
        isShaped = isShaped,
        isFavorite = isFavorite,
        favoriteAt = favoriteAt?.let { it.time / 1000.0 }, 
        updatedAt = updatedAt?.let { it.time / 1000.0 },
        isRecommended = isRecommended,
        recommendedAt = recommendedAt?.let { it.time / 1000.0 }
    )
}

/**
 * Widens each Float inset to Double; the frame insets, the cutout and the mat insets all pass
 * through here.
 */
fun FrameInsets.toFrameInsetsJson(): FrameInsetsJson {
    return FrameInsetsJson(
        left = left.toDouble(),
        top = top.toDouble(),
        right = right.toDouble(),
        bottom = bottom.toDouble()
    )
}

/**
 * Nested frames and mats are converted only when present, reusing toFrameConfigJson and
 * toMatConfigJson. Dates become epoch seconds as in toFrameConfigJson, and the gradient colour
 * keeps its start and end hex with its direction as a raw int.
 */
fun ZenmeNia.toZenmeNiaJson(): ZenmeNiaJson {
    // The unnamed arguments after mountingStyle bind by constructor position, so they must keep
    // following ZenmeNiaJson's parameter order for background style, colour, scene and artwork
    // info.
    return ZenmeNiaJson(
        localId = localId,
        isVIP = isVIP,
        zenmeNiaId = zenmeNiaId,
        zenmeNiaCreatedAt = zenmeNiaCreatedAt,
        zenmeNiaUpdatedAt = zenmeNiaUpdatedAt,
        zenmeNiaImageName = zenmeNiaImageName,
        displayName = displayName,
        zenmeNiaCategories = zenmeNiaCategories.map { it.rawValue },
        thumbnailPath = thumbnailPath,
        isFavorite = isFavorite,
        favoriteAt = favoriteAt?.let { it.time / 1000.0 },
        isRecommended = isRecommended,
        recommendedAt = recommendedAt?.let { it.time / 1000.0 },
        updatedAt = updatedAt?.let { it.time / 1000.0 },
        targetWidth = targetWidth.toDouble(),
        outerFrame = outerFrame?.toFrameConfigJson(),
        outerMat = outerMat?.toMatConfigJson(),
        innerFrame = innerFrame?.toFrameConfigJson(),
        innerMat = innerMat?.toMatConfigJson(),
        mountingStyle = mountingStyle.rawValue,
        backgroundStyle?.rawValue,
        bgColor?.let { BGColorJson(it.startHex, it.endHex, it.direction.rawValue) },
        scene?.toSceneSettingJson(),
        artworkInfo?.let { ZenmeNiaFuncViewModel.toArtworkInfoJson(it) }
    )
}

/** Dates as in [toSceneSetting]: favoriteAt in milliseconds, the others in seconds. */
fun SceneSetting.toSceneSettingJson(): SceneSettingJson = SceneSettingJson(
    localId, isVIP, sceneId, sceneCreatedAt, sceneUpdatedAt, sceneImageName, displayName, originalPath, thumbnailPath,
    sceneCategory.map { it.rawValue },
    artworkInfo?.let { ZenmeNiaFuncViewModel.toArtworkInfoJson(it) },
    originArtworkInfo?.let { ZenmeNiaFuncViewModel.toArtworkInfoJson(it) },
    isFavorite, favoriteAt?.time, isRecommended, recommendedAt?.let { it.time / 1000.0 }, updatedAt?.let { it.time / 1000.0 }
)

/**
 * Copies the colour hex unchanged and widens the insets through toFrameInsetsJson.
 */
fun MatConfig.toMatConfigJson(): MatConfigJson {
    return MatConfigJson(
        colorHex = colorHex,
        insets = insets.toFrameInsetsJson()
    )
}

/**
 * 数据转换工具：JSON -> Model
 */
fun SceneSettingJson.toSceneSetting(): SceneSetting {
    // 逻辑：如果没有 originArtworkInfo，则将其初始化为与 artworkInfo 相同
    val convertedArtworkInfo = artworkInfo?.toArtworkInfo()
    // When originArtworkInfo is absent, both fields end up referencing the same converted
    // ArtworkInfo object. When artworkInfo is also absent, both are null.
    val convertedOriginArtworkInfo = originArtworkInfo?.toArtworkInfo() 
        ?: convertedArtworkInfo

    // Unknown category ids are dropped rather than failing. recommendedAt and updatedAt are read
    // as seconds and multiplied by 1000, so 1.5 becomes Date(1500 ms). favoriteAt is taken as
    // milliseconds directly, matching what toSceneSettingJson writes.
    return SceneSetting(
        localId = localId,
        isVIP = isVIP,
        sceneId = sceneId,
        sceneCreatedAt = sceneCreatedAt,
        sceneUpdatedAt = sceneUpdatedAt,
        sceneImageName = sceneImageName,
        displayName = displayName,
        originalPath = originalPath,
        thumbnailPath = thumbnailPath,
        sceneCategory = sceneCategory.mapNotNull { rawValue -> 
            SceneCategory.values().find { it.rawValue == rawValue } 
        },
        artworkInfo = convertedArtworkInfo,
        originArtworkInfo = convertedOriginArtworkInfo,
        isFavorite = isFavorite,
        favoriteAt = favoriteAt?.let { Date(it.toLong()) },
        isRecommended = isRecommended,
        recommendedAt = recommendedAt?.let { Date((it * 1000).toLong()) },
        updatedAt = updatedAt?.let { Date((it * 1000).toLong()) }
    )
}
