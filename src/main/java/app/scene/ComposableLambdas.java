/*
 * Holds six shared ComposableBlock constants built once at class initialization, each wrapping one
 * image-slot or icon content value together with a false flag and a fixed integer.
 */
package app.scene;

import runtime.ComposableBlock;

public abstract class ComposableLambdas {
   public static final ComposableBlock LAMBDA_1;
   public static final ComposableBlock LAMBDA_2;
   public static final ComposableBlock LAMBDA_3;
   public static final ComposableBlock LAMBDA_4;
   public static final ComposableBlock LAMBDA_5;
   public static final ComposableBlock LAMBDA_6;

   static {
      // The slot and icon locals are reused between assignments, so each constant wraps whatever
      // the local holds just before its own construction; moving a reassignment changes which
      // content a constant gets.
      ImageSlotContent slot = ImageSlotContent.fillImageSlot;
      LAMBDA_1 = new ComposableBlock(slot, false, 1844315256);
      slot = ImageSlotContent.altImageSlot;
      LAMBDA_2 = new ComposableBlock(slot, false, 7827458);
      IconContent icon = IconContent.labelOne;
      LAMBDA_3 = new ComposableBlock(icon, false, 1571361730);
      icon = IconContent.labelTwo;
      LAMBDA_4 = new ComposableBlock(icon, false, 1448495647);
      icon = IconContent.labelThree;
      LAMBDA_5 = new ComposableBlock(icon, false, -25937671);
      icon = IconContent.refreshIcon;
      LAMBDA_6 = new ComposableBlock(icon, false, -2136126442);
   }
}
