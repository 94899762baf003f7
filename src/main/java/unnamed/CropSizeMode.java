package unnamed;

/**
 * How CropImageTask decodes the source Uri: DEFAULT at full resolution, SAMPLED with the sample size of the shown
 * bitmap.
 */
public final class CropSizeMode {
	public static final int DEFAULT = 0;
	public static final int SAMPLED = 1;

	private CropSizeMode() {
	}
}
