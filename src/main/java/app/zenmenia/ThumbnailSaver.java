/*
 * Coroutine body that writes a bitmap as a PNG file into a "diy_thumbnails" folder under the app's
 * files directory and returns the file's absolute path, or null when an Exception occurs. invoke
 * builds a fresh instance through create and returns the body's result, so the caller receives the
 * path or null.
 */
package app.zenmenia;

import android.graphics.Bitmap;
import android.util.Log;

import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ThumbnailSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final String fileName;
    public final ZenmeNiaFuncViewModel viewModel;

    public ThumbnailSaver(String str, ZenmeNiaFuncViewModel zenmeNiaFuncViewModel, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.fileName = str;
        this.viewModel = zenmeNiaFuncViewModel;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ZenmeNiaFuncViewModel zenmeNiaFuncViewModel = this.viewModel;
        Bitmap bitmap = this.bitmap;
        return new ThumbnailSaver(this.fileName, zenmeNiaFuncViewModel, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailSaver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        String str = this.fileName;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // The suffix is added only when missing and matched case-sensitively: "a" becomes
            // "a.png", "a.png" stays, and "a.PNG" becomes "a.PNG.png".
            if (!StringsKt.endsWith(str, ".png", false)) {
                str = str.concat(".png");
            }
            File file = new File(this.viewModel.context.getFilesDir(), "diy_thumbnails");
            if (!file.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be created, opening
                // the stream below throws and the catch returns null.
                file.mkdirs();
            }
            File file2 = new File(file, str);
            // Opening the stream replaces the contents of any existing file with the same name.
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                // PNG is lossless, so the quality value 90 does not change the output.
                this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            } catch (Throwable th) {
                // close the stream, keeping the original failure, then rethrow it
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            // Reached only when compress did not throw; the failure path closes the stream in the
            // catch above instead.
            fileOutputStream.close();
            Log.d("ZenmeNiaFuncVM", "Saved thumbnail: " + file2.getAbsolutePath());
            return file2.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ZenmeNiaFuncVM", "Failed to save thumbnail to disk", e);
            return null;
        }
    }
}
