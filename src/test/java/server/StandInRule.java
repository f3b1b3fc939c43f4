package server;

import com.telnonix.english.cet4.frame.network.ServerAddress;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Test only: the stand-in server on a free loopback port for each test, with the app.server setting
 * pointing at it; afterwards the setting is put back as it was and the server stopped.
 */
public final class StandInRule extends ExternalResource {
    private String setting;
    private int port;

    @Override
    protected void before() throws Throwable {
        setting = System.getProperty(ServerAddress.PROPERTY);
        port = StandInServer.start(0);
        System.setProperty(ServerAddress.PROPERTY, address());
    }

    @Override
    protected void after() {
        if (setting == null) {
            System.clearProperty(ServerAddress.PROPERTY);
        } else {
            System.setProperty(ServerAddress.PROPERTY, setting);
        }
        StandInServer.stop();
    }

    /** The server's address, as the setting holds it. */
    public String address() {
        return "http://127.0.0.1:" + port;
    }

    /** Starts the server again on the same port, serving that data dir. */
    public void restartWith(Path data) throws IOException {
        StandInServer.start(port, data);
    }
}
