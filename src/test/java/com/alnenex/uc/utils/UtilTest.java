/*
 * Plain JUnit tests of Util. getDateLine is checked against SimpleDateFormat for the same instant
 * in the default time zone. readGzip is checked with a gzipped body, the same body not zipped, and
 * an empty stream.
 */
package com.alnenex.uc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class UtilTest {

    @Test
    public void dateLineHasTheDateAt0To9AndTheTimeAt12To16() {
        // getDateLine takes seconds, so the expected Date multiplies them by 1000.
        long seconds = 1700000000L;
        String line = Util.getDateLine(seconds);
        Date date = new Date(seconds * 1000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(date), line.substring(0, 10));
        // Characters 10 and 11, between the date and the time, are not checked.
        assertEquals(new SimpleDateFormat("HH:mm").format(date), line.substring(12, 17));
    }

    @Test
    public void readGzipInflatesGzipAndPassesPlainBodies() throws Exception {
        byte[] json = "{\"status\":100,\"name\":\"鱼\"}".getBytes("UTF-8");
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(zipped);
        gz.write(json);
        gz.close();

        assertEquals(new String(json, "UTF-8"),
                new String(Util.readGzip(new ByteArrayInputStream(zipped.toByteArray())), "UTF-8"));
        // A body without a gzip header comes back unchanged.
        assertEquals(new String(json, "UTF-8"),
                new String(Util.readGzip(new ByteArrayInputStream(json)), "UTF-8"));
        // An empty stream gives an empty array, not an exception.
        assertEquals(0, Util.readGzip(new ByteArrayInputStream(new byte[0])).length);
    }
}
