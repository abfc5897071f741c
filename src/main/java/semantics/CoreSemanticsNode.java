/*
 * Modifier node whose semantics come from a callback: applySemantics passes the config to
 * applyCallback, and the two flags report whether descendants merge and whether existing semantics
 * are cleared and replaced.
 */
package semantics;

import functions.OneArgFunction;
import node.SemanticsApplicable;
import ui.ModifierNode;

public final class CoreSemanticsNode extends ModifierNode implements SemanticsApplicable {
   public boolean mergeDescendants;
   /**
    * Final, unlike mergeDescendants and applyCallback, which are public and can be reassigned on
    * an existing node.
    */
   public final boolean clearAndSetSemantics;
   public OneArgFunction applyCallback;

   public CoreSemanticsNode(boolean mergeDescendants, boolean clearAndSetSemantics, OneArgFunction applyCallback) {
      this.mergeDescendants = mergeDescendants;
      this.clearAndSetSemantics = clearAndSetSemantics;
      this.applyCallback = applyCallback;
   }

   @Override
   public void applySemantics(SemanticsConfig config) {
      this.applyCallback.invoke((Object)config);
   }

   @Override
   public boolean shouldClearAndSetSemantics() {
      return this.clearAndSetSemantics;
   }

   @Override
   public boolean shouldMergeDescendants() {
      return this.mergeDescendants;
   }
}
