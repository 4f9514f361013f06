package saf.framework.bae.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import saf.framework.bae.appmanager.common.util.zip.CZipUtil;
import saf.framework.bae.appmanager.security.jil.JilValidwidgetEntity;
import saf.framework.bae.appmanager.security.jil.XmlPullAppWidgetParserImplforCheckJil;

/**
 * A light app's package: unpacked into the install folder, then its config.xml read.
 */
@RunWith(RobolectricTestRunner.class)
public class LightAppPackageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String... namesAndTexts) throws IOException {
        File file = tmp.newFile("app.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file), Charset.forName("GBK"));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    private JilValidwidgetEntity parse(File config) throws Exception {
        XmlPullAppWidgetParserImplforCheckJil parser = new XmlPullAppWidgetParserImplforCheckJil();
        parser.setFileUrl(config.toURI().toURL());
        return parser.parse();
    }

    @Test
    public void unpacksThePackageAndReadsItsConfig() throws Exception {
        String dir = new File(tmp.getRoot(), "installed/weather").getPath();
        CZipUtil.UnZip(zip("config.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<widget id=\"weather-1\" version=\"1.2\" versioncode=\"3\">\n"
                + "  <name>天气</name>\n  <icon src=\"icon.png\"/>\n  <content src=\"pages/index.html\"/>\n"
                + "  <feature name=\"bae.Messaging\"/>\n  <feature name=\"unknown.Feature\"/>\n</widget>\n",
                "pages/index.html", "<html><body>晴</body></html>"), dir);

        assertEquals("<html><body>晴</body></html>",
                new String(java.nio.file.Files.readAllBytes(new File(dir, "pages/index.html").toPath()), "UTF-8"));
        JilValidwidgetEntity app = parse(new File(dir, "config.xml"));
        assertEquals("weather-1", app.getWidget_id());
        assertEquals(3, app.getWidget_version_code());
        assertEquals("天气", app.getName());
        assertEquals("pages/index.html", app.getContent());
        // only the features the runtime has are kept, each with its description
        assertEquals(Arrays.asList("bae.Messaging"), app.getFeatureName());
        assertEquals(Arrays.asList("发送短信"), app.getFeatureDes());
    }

    @Test
    public void readsTheContentTagThatFollowsTheNameWithoutABreak() throws Exception {
        String dir = new File(tmp.getRoot(), "installed/news").getPath();
        CZipUtil.UnZip(zip("config.xml", "<widget id=\"news-1\" version=\"1.0\" versioncode=\"1\">"
                + "<name>News</name><content src=\"index.html\"/><icon src=\"icon.png\"/></widget>"), dir);

        JilValidwidgetEntity app = parse(new File(dir, "config.xml"));
        assertEquals("News", app.getName());
        assertEquals("index.html", app.getContent());
    }

    @Test
    public void refusesWhatWouldLeaveTheInstallFolderOrHasNoVersionCode() throws Exception {
        File dir = new File(tmp.getRoot(), "installed/bad");
        try {
            CZipUtil.UnZip(zip("../outside.txt", "x"), dir.getPath());
            fail("an entry outside the install folder was written");
        } catch (IOException expected) {
            assertFalse(new File(tmp.getRoot(), "installed/outside.txt").exists());
        }

        File config = tmp.newFile("config.xml");
        FileOutputStream out = new FileOutputStream(config);
        out.write(("<widget id=\"a\" version=\"1.0\">\n  <name>A</name>\n  <icon src=\"icon.png\"/>\n"
                + "  <content src=\"index.html\"/>\n</widget>\n").getBytes("UTF-8"));
        out.close();
        assertNull(parse(config));
    }
}
