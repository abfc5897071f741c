/*
 * Coroutine body that keeps only the styles carrying the DIY category, converts each to a
 * ZenmeNiaJson record and writes the whole list as one string under the "diy_styles" key of the
 * view model's preferences. invoke makes a fresh instance through create with the same list and
 * view model, then runs the body once; the body has no suspension point. Nested frame, mat,
 * background, scene and artwork values are turned into their JSON forms inline or through static
 * helpers on ZenmeNiaFuncViewModel, and a null nested value is stored as null. The written string
 * replaces whatever was under that key, so an input with no DIY styles stores toJson of an empty
 * list.
 */
package app.zenmenia;

import com.syvefen.android.data.ArtworkInfo;
import com.syvefen.android.data.ArtworkInfoJson;
import com.syvefen.android.data.BGColor;
import com.syvefen.android.data.BGColorJson;
import com.syvefen.android.data.BackgroundStyle;
import com.syvefen.android.data.FrameConfig;
import com.syvefen.android.data.FrameConfigJson;
import com.syvefen.android.data.ZenmeNia;
import com.syvefen.android.data.ZenmeNiaCategory;
import com.syvefen.android.data.ZenmeNiaJson;
import com.syvefen.android.data.MatConfig;
import com.syvefen.android.data.MatConfigJson;
import com.syvefen.android.data.SceneCategory;
import com.syvefen.android.data.SceneSetting;
import com.syvefen.android.data.SceneSettingJson;
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import storage.FramingStyleStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DiyStylesSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Styles to save; every element is cast to ZenmeNia, and the list is only read, never changed.
     */
    public final List styles;
    /**
     * Supplies the store that serializes the records and the preferences they are written to.
     */
    public final ZenmeNiaFuncViewModel viewModel;

    public DiyStylesSaver(Continuation continuation, ZenmeNiaFuncViewModel zenmeNiaFuncViewModel, List list) {
        super(2, continuation);
        this.styles = list;
        this.viewModel = zenmeNiaFuncViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        List styles = this.styles;
        // The scope argument is ignored; the copy shares this instance's list and view model.
        return new DiyStylesSaver(continuation, this.viewModel, styles);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DiyStylesSaver diyStylesSaver = (DiyStylesSaver) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        diyStylesSaver.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = (Iterable) this.styles;
        // only DIY styles are persisted
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            // Every element must be a ZenmeNia, or this cast throws. Styles without the DIY
            // category are dropped and never reach storage.
            if (((ZenmeNia) obj2).getZenmeNiaCategories().contains(ZenmeNiaCategory.DIY)) {
                arrayList.add(obj2);
            }
        }
        ZenmeNiaFuncViewModel zenmeNiaFuncViewModel = this.viewModel;
        // Read once before the loop; the same store serializes the finished list at the end.
        FramingStyleStore zenmeNiaStore = zenmeNiaFuncViewModel.store;
        // Sized to the number of DIY styles, since collectionSizeOrDefault uses a Collection's
        // size and falls back to 10 for other iterables.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ZenmeNia zenmeNia = (ZenmeNia) it.next();
            String localId = zenmeNia.getLocalId();
            Boolean bool = zenmeNia.isVIP();
            String zenmeNiaId = zenmeNia.getZenmeNiaId();
            Long zenmeNiaCreatedAt = zenmeNia.getZenmeNiaCreatedAt();
            Long zenmeNiaUpdatedAt = zenmeNia.getZenmeNiaUpdatedAt();
            String zenmeNiaImageName = zenmeNia.getZenmeNiaImageName();
            String displayName = zenmeNia.getDisplayName();
            Iterable<ZenmeNiaCategory> zenmeNiaCategories = zenmeNia.getZenmeNiaCategories();
            // Categories are stored as their raw integer values, in the order the style lists
            // them.
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(zenmeNiaCategories, 10));
            for (ZenmeNiaCategory zenmeNiaCategory : zenmeNiaCategories) {
                arrayList3.add(Integer.valueOf(zenmeNiaCategory.getRawValue()));
            }
            String thumbnailPath = zenmeNia.getThumbnailPath();
            Boolean bool2 = zenmeNia.isFavorite();
            Date favoriteAt = zenmeNia.getFavoriteAt();
            // timestamps are stored in seconds
            Double d = favoriteAt != null ? Double.valueOf(favoriteAt.getTime() / 1000.0d) : null;
            Boolean bool3 = zenmeNia.isRecommended();
            Date recommendedAt = zenmeNia.getRecommendedAt();
            // Same millisecond-to-second conversion as the favorite time: 1500 ms becomes 1.5, and
            // a null date stays null.
            Double d2 = recommendedAt != null ? Double.valueOf(recommendedAt.getTime() / 1000.0d) : null;
            Date updatedAt = zenmeNia.getUpdatedAt();
            Double d3 = updatedAt != null ? Double.valueOf(updatedAt.getTime() / 1000.0d) : null;
            // The target width goes through finiteOr with the default style's target width as the
            // fallback value.
            Double finiteOr = ZenmeNiaFuncViewModel.finiteOr(zenmeNia.getTargetWidth(), ZenmeNia.Companion.getDEFAULT().getTargetWidth());
            FrameConfig outerFrame = zenmeNia.getOuterFrame();
            FrameConfigJson frameConfigJson = outerFrame != null ? ZenmeNiaFuncViewModel.toFrameConfigJson(outerFrame) : null;
            MatConfig outerMat = zenmeNia.getOuterMat();
            // Mats are built inline from the color hex and the converted insets, while frames go
            // through toFrameConfigJson.
            MatConfigJson matConfigJson = outerMat != null ? new MatConfigJson(outerMat.getColorHex(), ZenmeNiaFuncViewModel.toFrameInsetsJson(outerMat.getInsets())) : null;
            FrameConfig innerFrame = zenmeNia.getInnerFrame();
            FrameConfigJson frameConfigJson2 = innerFrame != null ? ZenmeNiaFuncViewModel.toFrameConfigJson(innerFrame) : null;
            MatConfig innerMat = zenmeNia.getInnerMat();
            MatConfigJson matConfigJson2 = innerMat != null ? new MatConfigJson(innerMat.getColorHex(), ZenmeNiaFuncViewModel.toFrameInsetsJson(innerMat.getInsets())) : null;
            // getMountingStyle() must return an object here because its value field is read
            // directly; that Integer field itself may be null and is stored as is.
            Integer num = zenmeNia.getMountingStyle().value;
            BackgroundStyle backgroundStyle = zenmeNia.getBackgroundStyle();
            Integer num2 = backgroundStyle != null ? Integer.valueOf(backgroundStyle.getRawValue()) : null;
            BGColor bgColor = zenmeNia.getBgColor();
            // The gradient direction is stored as its raw integer, with both hex colors passed
            // unchanged.
            BGColorJson bGColorJson = bgColor != null ? new BGColorJson(bgColor.getStartHex(), bgColor.getEndHex(), Integer.valueOf(bgColor.getDirection().getRawValue())) : null;
            SceneSetting scene = zenmeNia.getScene();
            SceneSettingJson sceneSettingJson;
            // A scene is converted field by field into a nested SceneSettingJson; without a scene
            // the record stores null.
            if (scene != null) {
                String sceneLocalId = scene.getLocalId();
                boolean sceneVIP = scene.isVIP();
                String sceneId = scene.getSceneId();
                // Scene creation and update times are primitive longs and are copied without any
                // unit conversion.
                long sceneCreatedAt = scene.getSceneCreatedAt();
                long sceneUpdatedAt = scene.getSceneUpdatedAt();
                String sceneImageName = scene.getSceneImageName();
                String sceneDisplayName = scene.getDisplayName();
                String originalPath = scene.getOriginalPath();
                String sceneThumbnailPath = scene.getThumbnailPath();
                Iterable<SceneCategory> sceneCategories = scene.getSceneCategory();
                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sceneCategories, 10));
                for (SceneCategory sceneCategory : sceneCategories) {
                    arrayList5.add(Integer.valueOf(sceneCategory.getRawValue()));
                }
                ArtworkInfo sceneArtworkInfo = scene.getArtworkInfo();
                ArtworkInfoJson sceneArtworkInfoJson = sceneArtworkInfo != null ? ZenmeNiaFuncViewModel.toArtworkInfoJson(sceneArtworkInfo) : null;
                ArtworkInfo originArtworkInfo = scene.getOriginArtworkInfo();
                ArtworkInfoJson originArtworkInfoJson = originArtworkInfo != null ? ZenmeNiaFuncViewModel.toArtworkInfoJson(originArtworkInfo) : null;
                Boolean sceneFavorite = scene.isFavorite();
                Date sceneFavoriteAt = scene.getFavoriteAt();
                // The scene's favorite time is kept as a Long of milliseconds rather than divided
                // by 1000 as the other dates are: 1500 ms stays 1500.
                Long l = sceneFavoriteAt != null ? Long.valueOf(sceneFavoriteAt.getTime()) : null;
                Boolean sceneRecommended = scene.isRecommended();
                Date sceneRecommendedAt = scene.getRecommendedAt();
                Double d4 = sceneRecommendedAt != null ? Double.valueOf(sceneRecommendedAt.getTime() / 1000.0d) : null;
                Date sceneUpdatedAtDate = scene.getUpdatedAt();
                Double d5 = sceneUpdatedAtDate != null ? Double.valueOf(sceneUpdatedAtDate.getTime() / 1000.0d) : null;
                sceneSettingJson = new SceneSettingJson(sceneLocalId, sceneVIP, sceneId, sceneCreatedAt, sceneUpdatedAt, sceneImageName, sceneDisplayName, originalPath, sceneThumbnailPath, arrayList5, sceneArtworkInfoJson, originArtworkInfoJson, sceneFavorite, l, sceneRecommended, d4, d5);
            } else {
                sceneSettingJson = null;
            }
            ArtworkInfo artworkInfo = zenmeNia.getArtworkInfo();
            ArtworkInfoJson artworkInfoJson = artworkInfo != null ? ZenmeNiaFuncViewModel.toArtworkInfoJson(artworkInfo) : null;
            ArrayList arrayList4 = arrayList2;
            // Arguments follow the ZenmeNiaJson constructor order; several neighbours share a type
            // (Boolean, Double, FrameConfigJson, MatConfigJson), so swapping two would still
            // compile but store values in the wrong fields.
            arrayList4.add(new ZenmeNiaJson(localId, bool, zenmeNiaId, zenmeNiaCreatedAt, zenmeNiaUpdatedAt, zenmeNiaImageName, displayName, arrayList3, thumbnailPath, bool2, d, bool3, d2, d3, finiteOr, frameConfigJson, matConfigJson, frameConfigJson2, matConfigJson2, num, num2, bGColorJson, sceneSettingJson, artworkInfoJson));
            arrayList2 = arrayList4;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so returning from this body does not mean the data has reached disk.
        zenmeNiaFuncViewModel.getPrefs().edit().putString("diy_styles", zenmeNiaStore.toJson(arrayList2)).apply();
        return Unit.INSTANCE;
    }
}
