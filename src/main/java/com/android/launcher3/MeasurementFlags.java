/*
 * Backs internalEventParamsLimits with one boolean ConfigFlag, created once in the static
 * initializer.
 */
package com.android.launcher3;

public final class MeasurementFlags implements MeasurementFlagSource {
	public static final ConfigFlag<Boolean> internalLimitsFlag;

	@Override
	public final boolean internalEventParamsLimits() {
		// booleanValue() unboxes, so a null from get() would throw NullPointerException.
		return internalLimitsFlag.get().booleanValue();
	}

	static {
		internalLimitsFlag = ConfigFlag.ofBoolean(new FlagFactory(ConfigUris
				.contentUri("com.google.android.gms.measurement")), "measurement" +
				".validation.internal_limits_internal_event_params", false);
	}
}
