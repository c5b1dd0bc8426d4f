// Stand-in for the device-id helper the app names three ways (UidGenerator, UuidGenerator,
// d.a.a.a.a), a library served by no registry here: a new random id, 32 hex digits.
package device.identity.uid.util;

import java.util.UUID;

public class UidGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
