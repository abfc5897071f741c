/*
 * Defines the TestTagsAsResourceId key, built with SemanticsMergers.replaceMerger and with
 * accessibilityEnabled set to false.
 */
package semantics;

public abstract class TestTagSemantics {
   public static final AccessibilityKey testTagsAsResourceIdKey = new AccessibilityKey("TestTagsAsResourceId", false, SemanticsMergers.replaceMerger);
}
