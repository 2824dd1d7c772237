/*
 * Stand-in for the town's server, written for this project from what the app sends and reads.
 * The files that data.json points at: "/files/<name>.png" is a small solid-colour PNG whose colour
 * comes from the name, and "/files/<name>.pdf" a one-page PDF naming the file. They are answered
 * at the server's root and under any host ("/<host>/files/<name>"), since the app puts a host in
 * front of relative image paths. Nothing is fetched.
 */
package com.zalrator.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class FileApi implements Api {

    private static final int SIZE = 64;

    @Override
    public boolean serve(Call call) throws IOException {
        String name;
        if (call.host().equals("files") && call.path().length() > 1 && call.path().indexOf('/', 1) < 0) {
            name = call.path().substring(1);
        } else if (call.path().startsWith("/files/") && call.path().indexOf('/', "/files/".length()) < 0) {
            name = call.path().substring("/files/".length());
        } else {
            return false;
        }
        if (!call.method().equals("GET")) {
            return false;
        }
        if (name.endsWith(".png")) {
            call.respond(200, "image/png", png(colour(name)));
        } else if (name.endsWith(".pdf")) {
            call.respond(200, "application/pdf", pdf(name));
        } else {
            call.error(404, "No such file: " + name);
        }
        return true;
    }

    /**
     * An RGB colour picked from the name, mid-bright so that it shows on light and dark screens.
     */
    static int colour(String name) {
        // Hue from the name; saturation 0.55 and value 0.8 are fixed.
        double h = (name.hashCode() & 0xffff) / (double) 0x10000 * 6;
        double v = 0.8, c = v * 0.55, x = c * (1 - Math.abs(h % 2 - 1)), m = v - c;
        double[] rgb;
        switch ((int) h) {
            case 0: rgb = new double[]{c, x, 0}; break;
            case 1: rgb = new double[]{x, c, 0}; break;
            case 2: rgb = new double[]{0, c, x}; break;
            case 3: rgb = new double[]{0, x, c}; break;
            case 4: rgb = new double[]{x, 0, c}; break;
            default: rgb = new double[]{c, 0, x}; break;
        }
        int r = (int) Math.round((rgb[0] + m) * 255), g = (int) Math.round((rgb[1] + m) * 255),
                b = (int) Math.round((rgb[2] + m) * 255);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * A SIZE x SIZE PNG of one colour: 8-bit RGB, no interlace.
     */
    static byte[] png(int rgb) throws IOException {
        byte[] rows = new byte[SIZE * (1 + SIZE * 3)];
        for (int y = 0, i = 0; y < SIZE; y++) {
            rows[i++] = 0; // filter: none
            for (int x = 0; x < SIZE; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(SIZE);
        ihdr.writeInt(SIZE);
        ihdr.writeByte(8); // bit depth
        ihdr.writeByte(2); // colour type: RGB
        ihdr.writeByte(0);
        ihdr.writeByte(0);
        ihdr.writeByte(0);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /**
     * A one-page PDF with the file's name written on it.
     */
    static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9._ -]", "_");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
