// Stand-in for the devices behind the javax.comm stand-in's ports (this machine has none). This
// base device takes bytes and answers nothing, as the Mini SSC II servo controller (packets 0xFF,
// pin, position) and the parallel port's receiver do. What each port received is kept
// (received(port)) and, when the system property comm.log names a file, appended to it one line a
// byte: "<port> <byte>" (received) or "<port> answers <byte>".
package commsim;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Device {
    private static final Map<String, ByteArrayOutputStream> RECEIVED = new HashMap<>();
    private final String port;
    private final BlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
    private volatile boolean closed;

    public final OutputStream out = new OutputStream() {
        public void write(int b) throws IOException {
            if (closed) throw new IOException(port + " is closed");
            receive(b & 0xff);
        }
    };

    /** Blocks until the device answers. */
    public final InputStream in = new InputStream() {
        public int read() throws IOException {
            try {
                return answers.take();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    };

    protected Device(String port) {
        this.port = port;
    }

    public static Device create(String port, String kind) {
        return kind.equals("asc16") ? new ASC16(port) : new Device(port);
    }

    /** All bytes the devices on this port have received so far. */
    public static byte[] received(String port) {
        synchronized (RECEIVED) {
            ByteArrayOutputStream bytes = RECEIVED.get(port);
            return bytes == null ? new byte[0] : bytes.toByteArray();
        }
    }

    protected void receive(int b) throws IOException {
        synchronized (RECEIVED) {
            RECEIVED.computeIfAbsent(port, p -> new ByteArrayOutputStream()).write(b);
        }
        log(port + " " + b);
    }

    protected void answer(int b) throws IOException {
        answers.add(b);
        log(port + " answers " + b);
    }

    public void close() {
        closed = true;
    }

    private static synchronized void log(String line) throws IOException {
        String file = System.getProperty("comm.log");
        if (file != null) {
            try (Writer w = new FileWriter(file, true)) {
                w.write(line + "\n");
            }
        }
    }
}
