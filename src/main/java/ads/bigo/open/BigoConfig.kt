/*
 * Holds the network name that the Bigo adapters attach to statistics.
 */
package ads.bigo.open

object BigoConfig {
    //渠道名
    val networkName = "Bigo"
    val entranceName = "entrance"
}
