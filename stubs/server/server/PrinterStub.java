// Stand-in for the network receipt printer (raw ESC/POS over TCP port 9100): keeps the bytes of each connection.
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * One connection is one receipt. Urgent data is read inline, so the app's 0xFF probe
 * (Socket.sendUrgentData(255)) is the first byte of the recorded receipt. Connections that send nothing are dropped.
 */
final class PrinterStub {
    private final ServerSocket server;
    private final Path recordsDir;
    private final List<byte[]> receipts = new ArrayList<>();

    PrinterStub(int port, Path recordsDir) throws IOException {
        this.recordsDir = recordsDir;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptor = new Thread(this::acceptLoop, "printer-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> receive(s), "printer-stub-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void receive(Socket s) {
        try (s) {
            s.setOOBInline(true);
            s.setSoTimeout(30_000);
            // Reads until the app closes its side, so each receipt is recorded only after its
            // connection ends; a real ESC/POS printer acts on bytes as they arrive, and keeps no
            // copy of them.
            byte[] data = s.getInputStream().readAllBytes();
            if (data.length == 0) return;
            int n;
            synchronized (receipts) {
                receipts.add(data);
                n = receipts.size();
            }
            String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
            Files.write(recordsDir.resolve("receipt-" + stamp + "-" + n + ".bin"), data);
            System.out.println("printer: receipt " + n + ", " + data.length + " bytes");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    List<byte[]> receipts() {
        synchronized (receipts) {
            List<byte[]> out = new ArrayList<>();
            receipts.forEach(r -> out.add(r.clone()));
            return out;
        }
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) { }
    }
}
