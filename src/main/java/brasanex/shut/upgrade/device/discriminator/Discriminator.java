package brasanex.shut.upgrade.device.discriminator;

/**
 * Finds which kind of device is connected.
 */
public interface Discriminator {

	/**
	 * @return the device type (Constants.MES_TYPE_...), -1 when no device is found
	 */
	int getMesType();
}
