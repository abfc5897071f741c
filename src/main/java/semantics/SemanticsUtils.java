/*
 * Helpers for semantics modifiers: appendSemantics chains an AppendedSemanticsElement after the
 * given modifier, so earlier elements come first.
 */
package semantics;

import androidx.compose.ui.semantics.AppendedSemanticsElement;

import functions.OneArgFunction;
import ui.UiModifier;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SemanticsUtils {
   /**
    * Starts at 0 and is shared by all callers; AtomicInteger keeps concurrent increments from
    * being lost.
    */
   public static final AtomicInteger idCounter = new AtomicInteger(0);

   public static final UiModifier appendSemantics(UiModifier modifier, boolean mergeDescendants, OneArgFunction properties) {
      return modifier.then(new AppendedSemanticsElement(mergeDescendants, properties));
   }
}
