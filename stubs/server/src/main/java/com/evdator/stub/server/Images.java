// Stand-in for the app's server (no such server can be had here): the image store behind
// /thumbnail/... . Seed images are gradients drawn in code at whatever size is asked for; uploaded
// images keep their bytes and are scaled down when served.
package com.evdator.stub.server;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

final class Images {
    /** One stored picture: either uploaded bytes or the seed of a generated gradient. */
    static final class Img {
        final String handle;
        final int width, height;
        final byte[] data;
        final long seed;

        Img(String handle, int width, int height, byte[] data, long seed) {
            this.handle = handle;
            this.width = width;
            this.height = height;
            this.data = data;
            this.seed = seed;
        }
    }

    private final Map<String, Img> byHandle = new HashMap<>();
    private final Random random;
    /** Last encodings served (handle/dim -> JPEG), so a list of thumbnails is not redrawn each time. */
    private final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 200;
        }
    };

    Images(long seed) {
        random = new Random(seed);
    }

    synchronized Img get(String handle) {
        return byHandle.get(handle);
    }

    /** Registers a generated gradient of the given size. */
    synchronized Img generate(int width, int height) {
        Img img = new Img(newHandle(), width, height, null, random.nextLong());
        byHandle.put(img.handle, img);
        return img;
    }

    /** Keeps uploaded bytes after reading their size; null when they are not a readable image. */
    synchronized Img store(byte[] data) {
        int[] size = size(data);
        if (size == null) return null;
        Img img = new Img(newHandle(), size[0], size[1], data, 0);
        byHandle.put(img.handle, img);
        return img;
    }

    private String newHandle() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        do {
            sb.setLength(0);
            for (int i = 0; i < 20; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        } while (byHandle.containsKey(sb.toString()));
        return sb.toString();
    }

    static String contentType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "image/jpeg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 2 && d[0] == 'B' && d[1] == 'M') return "image/bmp";
        return null;
    }

    /** Width and height from the image header, without decoding the pixels. */
    static int[] size(byte[] data) {
        if (contentType(data) == null) return null;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Target size with the longer side at most dim (0 = original size). */
    static int[] fit(int w, int h, int dim) {
        if (dim <= 0 || Math.max(w, h) <= dim) return new int[]{w, h};
        double f = (double) dim / Math.max(w, h);
        return new int[]{Math.max(1, (int) Math.round(w * f)), Math.max(1, (int) Math.round(h * f))};
    }

    /** The bytes to serve for an image at dim (its type: contentType(bytes)). */
    byte[] render(Img img, int dim) throws IOException {
        if (img.data != null && (dim <= 0 || Math.max(img.width, img.height) <= dim)) return img.data;
        String key = img.handle + "/" + dim;
        synchronized (this) {
            byte[] hit = cache.get(key);
            if (hit != null) return hit;
        }
        int[] t = fit(img.width, img.height, dim);
        BufferedImage out = img.data == null ? draw(img.seed, t[0], t[1]) : scale(img.data, t[0], t[1]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        byte[] jpeg = bytes.toByteArray();
        if (dim > 0 && dim <= 1000) {
            synchronized (this) {
                cache.put(key, jpeg);
            }
        }
        return jpeg;
    }

    /** A diagonal two-colour gradient with a few soft discs, the same picture at any size. */
    private static BufferedImage draw(long seed, int w, int h) {
        Random r = new Random(seed);
        float hue = r.nextFloat();
        Color a = Color.getHSBColor(hue, 0.55f + r.nextFloat() * 0.3f, 0.85f);
        Color b = Color.getHSBColor((hue + 0.25f + r.nextFloat() * 0.3f) % 1f, 0.7f, 0.35f + r.nextFloat() * 0.3f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, a, w, h, b));
        g.fillRect(0, 0, w, h);
        int n = 3 + r.nextInt(4);
        for (int i = 0; i < n; i++) {
            float d = (0.1f + r.nextFloat() * 0.35f) * Math.min(w, h);
            g.setColor(new Color(1f, 1f, 1f, 0.12f + r.nextFloat() * 0.2f));
            g.fillOval((int) (r.nextFloat() * w - d / 2), (int) (r.nextFloat() * h - d / 2), (int) d, (int) d);
        }
        g.dispose();
        return img;
    }

    /** Decodes with subsampling (to spare memory on large uploads), then scales to the exact size. */
    private static BufferedImage scale(byte[] data, int w, int h) throws IOException {
        BufferedImage src;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            try {
                reader.setInput(in);
                ImageReadParam param = reader.getDefaultReadParam();
                int step = Math.max(1, Math.min(reader.getWidth(0) / w, reader.getHeight(0) / h));
                param.setSourceSubsampling(step, step, 0, 0);
                src = reader.read(0, param);
            } finally {
                reader.dispose();
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, Color.WHITE, null);
        g.dispose();
        return out;
    }
}
