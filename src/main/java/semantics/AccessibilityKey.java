/*
 * Names a semantics property and carries the function used to merge its values; applyTo stores a
 * value under this key in a SemanticsConfig.
 */
package semantics;

import functions.TwoArgFunction;

public final class AccessibilityKey {
   public final String name;
   public final TwoArgFunction merger;
   public boolean accessibilityEnabled;

   /**
    * The one-argument form uses SemanticsMergers.keepMerger, and accessibilityEnabled stays false
    * unless the three-argument constructor sets it.
    */
   public AccessibilityKey(String name) {
      this(name, SemanticsMergers.keepMerger);
   }

   public AccessibilityKey(String name, TwoArgFunction merger) {
      this.name = name;
      this.merger = merger;
   }

   public AccessibilityKey(String name, boolean accessibilityEnabled, TwoArgFunction merger) {
      this(name, merger);
      this.accessibilityEnabled = accessibilityEnabled;
   }

   public final void applyTo(SemanticsConfig config, Object value) {
      config.set(this, value);
   }

   @Override
   public String toString() {
      return "AccessibilityKey: " + this.name;
   }
}
