/*
 * Collects UI actions and keeps a boolean state true while any interaction is still open. An
 * opening action is appended to items, and a closing action removes the action it names as origin.
 * After every action the state is set to whether items is non-empty. The variant fixed at
 * construction picks the action types that count: 0 for start and stop, 1 for enter and exit, any
 * other value for press with release or cancel.
 */
package app.flow;

import app.collections.UnitValue;
import app.coroutines.Completion;
import app.state.ValueState;
import app.streams.Collector;

import java.util.ArrayList;

public final class ListUpdater implements Collector {
    public final ValueState list;
    public final int variant;
    public final ArrayList items;

    public ListUpdater(ArrayList arrayList, ValueState mutableState, int i) {
        this.variant = i;
        this.items = arrayList;
        this.list = mutableState;
    }

    @Override
    public final Object emit(Object obj, Completion completion) {
        // Example for the default branch: Press A adds A and sets true, then Cancel with origin A
        // removes A and sets false.
        switch (this.variant) {
            case 0:
                UiAction action = (UiAction) obj;
                boolean isAdd = action instanceof StartAction;
                ArrayList started = this.items;
                if (isAdd) {
                    started.add(action);
                } else if (action instanceof StopAction) {
                    // remove drops the first element equal to origin; an origin that was never
                    // added leaves the list as it was.
                    started.remove(((StopAction) action).origin);
                }
                // Runs after every action, including one of an unrelated type, which just writes
                // the current answer again.
                this.list.setValue(Boolean.valueOf(!started.isEmpty()));
                break;
            case 1:
                UiAction action2 = (UiAction) obj;
                ArrayList entered = this.items;
                if (action2 instanceof EnterAction) {
                    entered.add(action2);
                } else if (action2 instanceof ExitAction) {
                    entered.remove(((ExitAction) action2).origin);
                }
                this.list.setValue(Boolean.valueOf(!entered.isEmpty()));
                break;
            default:
                UiAction action3 = (UiAction) obj;
                ArrayList arrayList = this.items;
                if (action3 instanceof PressAction) {
                    arrayList.add(action3);
                } else if (action3 instanceof ReleaseAction) {
                    arrayList.remove(((ReleaseAction) action3).origin);
                } else if (action3 instanceof CancelAction) {
                    arrayList.remove(((CancelAction) action3).origin);
                }
                this.list.setValue(Boolean.valueOf(!arrayList.isEmpty()));
                break;
        }
        return UnitValue.INSTANCE;
    }
}
