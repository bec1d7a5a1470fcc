/*
 * Holds five shared PlacementType constants, each built once when the class is first initialised.
 * The class is abstract and has only static fields, so its values are read as
 * Placements.inlineType and so on.
 */
package app.di2;

public abstract class Placements {
	public static final PlacementType inlineType;
	public static final PlacementType bannerType;
	public static final PlacementType nativeType;
	public static final PlacementType interstitialType;
	public static final PlacementType rewardType;

    static {
		PlacementType placement = new PlacementType(1);
		inlineType = placement;
        bannerType = new PlacementType(3);
        nativeType = new PlacementType(4);
        interstitialType = new PlacementType(11);
		rewardType = new PlacementType(12);
	}
}
