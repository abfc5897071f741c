/*
 * Suspend lambda that stores an optional bitmap and a ZenmeNia value through
 * DisplayStorage.INSTANCE using the captured Context, then completes with Unit without suspending.
 * The bitmap is written first, and only when it is present, while the ZenmeNia value is written on
 * every run. create copies all three captured values into the new instance that invoke runs.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvefen.android.data.DisplayStorage;
import com.syvefen.android.data.ZenmeNia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveDisplayArtwork extends SuspendLambda implements Function2 {
    /**
     * May be null; in that case only the ZenmeNia value is saved.
     */
    public final Bitmap artwork;
    public final Context context;
    public final ZenmeNia zenmeNia;

    public SaveDisplayArtwork(Bitmap bitmap, Context context, ZenmeNia zenmeNia, Continuation continuation) {
        super(2, continuation);
        this.artwork = bitmap;
        this.context = context;
        this.zenmeNia = zenmeNia;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveDisplayArtwork(this.artwork, this.context, this.zenmeNia, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SaveDisplayArtwork) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = this.artwork;
        if (bitmap != null) {
            DisplayStorage.INSTANCE.saveDisplayArtwork(this.context, bitmap);
        }
        // If saveDisplayArtwork throws, this call is not reached.
        DisplayStorage.INSTANCE.saveDisplayZenmeNia(this.context, this.zenmeNia);
        return Unit.INSTANCE;
    }
}
