package app.support;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The device's own network addresses, for the local web services to show where they listen.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The IPv4 addresses of the device's interfaces that are up, loopback left out. */
    public static ArrayList<InetAddress> getLocalAddresses() {
        ArrayList<InetAddress> addresses = new ArrayList<>();
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) continue;
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address) addresses.add(address);
                }
            }
        } catch (SocketException ignored) {
            // No interfaces can be read: no addresses.
        }
        return addresses;
    }
}
