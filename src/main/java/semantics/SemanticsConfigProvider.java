/*
 * Modifier element contract for anything that can supply its SemanticsConfig.
 */
package semantics;

import ui.ModifierElement;

public interface SemanticsConfigProvider extends ModifierElement {
   SemanticsConfig getConfig();
}
