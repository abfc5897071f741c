/*
 * A continuation frame that holds the locals of FrameViewModel.setupFrames between suspensions. On
 * resume it stores the result, sets the sign bit of bits, and calls setupFrames again with this
 * frame.
 */
package app.frame.download;

import app.coroutines.impl.ContinuationFrame;

import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel;

import java.util.List;

public final class FrameViewModelContinuation extends ContinuationFrame {
    public Object label;
    public List list;
    public Object current;
    public final FrameViewModel model;
    public Object result;
    public int counter;
    public int bits;
    public int count;

    public FrameViewModelContinuation(FrameViewModel frameViewModel, ContinuationFrame continuation) {
        super(continuation);
        this.model = frameViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit tells setupFrames this frame is being resumed, not freshly made.
        this.bits |= Integer.MIN_VALUE;
        return FrameViewModel.setupFrames(this.model, this);
    }
}
