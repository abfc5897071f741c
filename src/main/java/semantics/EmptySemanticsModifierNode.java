/*
 * Modifier node whose applySemantics leaves the given config untouched.
 */
package semantics;

import node.SemanticsApplicable;
import ui.ModifierNode;

public final class EmptySemanticsModifierNode extends ModifierNode implements SemanticsApplicable {
   @Override
   public void applySemantics(SemanticsConfig config) {
   }
}
