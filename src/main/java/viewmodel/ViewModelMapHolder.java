/*
 * View model that owns a sparse-array store and empties it when the view model is cleared.
 */
package viewmodel;

import androidx.fragment.app.E_2;
import androidx.lifecycle.ViewModel;

import collection.CompactSparseArray;

public class ViewModelMapHolder extends ViewModel {
   public static final E_2 FACTORY = new E_2(1);
   public final CompactSparseArray store = new CompactSparseArray(0);

   @Override
   public final void onCleared() {
      CompactSparseArray store = this.store;
      if (store.size() > 0) {
         // Any stored entry fails the cast to the expected entry type.
         store.valueAt(0).getClass();
         throw new ClassCastException();
      } else {
         int count = store.count;
         Object[] values = store.values;

         for(int i = 0; i < count; ++i) {
            values[i] = null;
         }

         store.count = 0;
         store.garbage = false;
      }
   }
}
