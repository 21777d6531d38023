/*
 * Tests the snapshot pages of the workspace i8-ws. Each test uses WebApp.Client against data put
 * straight into the shared Store. A one-time fixture adds the workspace, two storages, a server
 * and an asset under fixed IDs. Each test then calls image to add its own snapshot under a
 * distinct name, so tests see one another's snapshots without clashing. Most flows post to
 * ImageActionServlet with an actionList value and then follow its form page. That page's hidden
 * ifdata or pfdata field must be posted back to the servlet that completes the action.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.BeforeClass;
import org.junit.Test;

import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BaseOSPK;
import com.dallenix.zcil.elements.DefaultOSPK;
import com.dallenix.zcil.elements.FirmwareData;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineAssetStatus;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.UserPK;

import standin.appserver.Store;

/** The snapshots (configs) of a workspace, their packages, and the snapshot report. */
public class SnapshotsTest {
    private static final String ACCOUNT = "Administration";
    private static final String LAB = "i8-ws";
    private static final String IMAGES = "/Images.jsp?account=" + ACCOUNT + "&lab=" + LAB;
    /**
     * Fixed IDs shared between the fixtures and the form values that tests post. STORAGE holds
     * every package that image creates, while OTHER_STORAGE serves as the replication target.
     */
    private static final long STORAGE = 8801, OTHER_STORAGE = 8802, SERVER = 8803, ASSET = 8804;

    /** The workspace, two managed storages, a server booted from a snapshot and a server asset, as the store holds them. */
    @BeforeClass
    public static void fixtures() throws Exception {
        WebApp.base();
        Store store = Store.get();
        // All puts happen inside the store's monitor, as in image, so that code also locking the
        // store never sees half of the fixtures.
        synchronized (store) {
            store.put(new LabData(new LabPK(ACCOUNT, LAB), "i8.example.com", 0L, 0L));
            // The two storages differ only in ID and name, i8-storage-8801 and i8-storage-8802,
            // which lets pages be checked for which one they offer.
            for (long id : new long[] {STORAGE, OTHER_STORAGE})
                store.put(new AllocStorageData(new AllocStoragePK(id), 0, "nas", "i8-storage-" + id, "", "", "", 1L << 30, "*any*", "*any*",
                    new FreeStoragePK("nas", "i8-device")));
            // The server boots from a snapshot that has a package, and the save-custom-config form
            // is opened on it.
            store.put(new MachineData(new MachinePK(ACCOUNT, LAB, SERVER), "i8-host", image("i8-boot", true).getPK(), false, null,
                false, false, false, false, false, "", "", "", "", "", "", 0L));
            MachineAssetData asset = new MachineAssetData(new MachineAssetPK(ASSET), 1, "i686", new DefaultOSPK("linux"), "", "i8-asset", "",
                "*any*", "*any*", "", "", "", "", null, "", "", "", null, "", "", "", "", "", 0L, "", true, true, 0L, "", "",
                new NICAssetData[0], new HDAssetData[0], "", new FirmwareData[0], "", "", "", "");
            asset.setMachinePK(new MachinePK("*", "*", -1));
            store.put(asset);
            // A status record is stored for the asset alongside its data, keyed by the asset's PK.
            store.put(new MachineAssetStatus(asset.getPK(), 0, false, false));
        }
    }

    @Test
    public void listShowsTheSnapshotsOfTheWorkspaceWithTheirActions() throws Exception {
        long pkg = image("i8-listed", true).getPackagePK().getID();
        WebApp.Client browser = WebApp.loggedIn();
        String list = browser.get(IMAGES).body;
        // Each listed snapshot links its package status by the package ID, for example
        // showPackageStatus('42') when the package was given ID 42.
        assertTrue(list.contains("i8-listed") && list.contains("showPackageStatus('" + pkg + "')"));
        assertTrue(list.contains("ImageActionServlet") && list.contains("\"edit\"") && list.contains("\"import\"") && list.contains("\"delete\""));
        assertTrue(browser.get("/ShowPackageStatus.jsp?focus=1&package=" + pkg).body.contains("Loaded"));
    }

    @Test
    public void editRenamesTheSnapshot() throws Exception {
        ImageData image = image("i8-edit", true);
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page form = browser.post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "edit", "items", id(image));
        assertTrue(form.location.contains("/EditImage.jsp") && form.body.contains("EditImageServlet") && form.body.contains("value=\"i8-edit\""));
        // The ifdata value is taken from the edit form and sent back unchanged, with the new name
        // and a comment.
        WebApp.Page result = browser.post("/EditImageServlet", "account", ACCOUNT, "lab", LAB, "source", "null", "ifdata", form.field("ifdata"),
            "imagename", "i8-edited", "comment", "renamed", "baseos", "linux", "loadable", "1", "Submit", "Done");
        assertTrue(result.location.contains("/Images.jsp?account=" + ACCOUNT) && result.body.contains("i8-edited"));
        // Reopening the edit page with init=1 shows the stored comment, which proves the edit was
        // saved and not merely echoed.
        assertTrue(browser.get("/EditImage.jsp?init=1&account=" + ACCOUNT + "&lab=" + LAB + "&image=" + id(image)).body.contains("value=\"renamed\""));
    }

    @Test
    public void importUploadsTheFileAndListsTheNewSnapshotWhoseDownloadGivesTheSameBytes() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page page1 = browser.post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "import");
        assertTrue(page1.location.contains("/ImportImage_Page1.jsp") && page1.body.contains("i8-storage-" + STORAGE));
        // The first import page offers STORAGE by name. Its pfdata field is posted on to the init
        // servlet with the chosen storage ID.
        WebApp.Page page2 = browser.post("/ImportImageInitServlet", "pfdata", page1.field("pfdata"), "account", ACCOUNT, "lab", LAB,
            "source", "null", "imagename", "i8-imported", "storageid", String.valueOf(STORAGE));
        assertTrue(page2.body.contains("ImportImageServlet") && page2.body.contains("multipart/form-data"));
        // The declared boundary, part, must be the one WebApp.multipart writes between the
        // uploaded file i8.epk and the form fields.
        WebApp.Page end = browser.send("POST", "/ImportImageServlet", "multipart/form-data; boundary=part", WebApp.multipart("i8.epk",
            "pfdata", page2.field("pfdata"), "account", ACCOUNT, "lab", LAB, "source", "null", "imagename", "i8-imported",
            "imagecomment", "from a file", "imagescope", "0"));
        assertTrue(end.location.contains("/PopupWindowEnd.jsp") && end.body.contains("has been transferred"));
        // The return link percent-encodes the hyphen, so i8-ws appears as i8%2Dws.
        assertTrue(end.body.contains("Images.jsp?account=" + ACCOUNT + "&lab=" + LAB.replace("-", "%2D")));
        assertTrue(browser.get(IMAGES).body.contains("i8-imported"));

        ImageData imported = null;
        // The imported snapshot's ID is only known to the store, so all images are scanned for the
        // name. If several share it, the last one found wins.
        for (ImageData image : Store.get().all(ImageData.class))
            if (image.getImageName().equals("i8-imported"))
                imported = image;
        WebApp.Page file = browser.post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "exportimage", "items", id(imported));
        assertEquals("package bytes\u00ff\n", file.body);
    }

    @Test
    public void importUnderAUsedNameFails() throws Exception {
        image("i8-taken", true);
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page page1 = browser.get("/ImportImage_Page1.jsp?account=" + ACCOUNT + "&lab=" + LAB + "&init=1");
        // The name is already held by a snapshot in this workspace, so the init servlet answers
        // with the error marker and a link back to page 1.
        WebApp.Page error = browser.post("/ImportImageInitServlet", "pfdata", page1.field("pfdata"), "account", ACCOUNT, "lab", LAB,
            "imagename", "i8-taken", "storageid", String.valueOf(STORAGE));
        assertTrue(error.body.contains("(5027)") && error.body.contains("ImportImage_Page1.jsp"));
    }

    @Test
    public void downloadOfASnapshotWithoutPackageFails() throws Exception {
        // image is called with false, so this snapshot has no package and the export action has
        // nothing to send.
        WebApp.Page error = WebApp.loggedIn().post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "exportimage",
            "items", id(image("i8-nopackage", false)));
        assertTrue(error.body.contains("(5023)"));
    }

    @Test
    public void deleteAfterVerifyDropsTheSnapshot() throws Exception {
        ImageData image = image("i8-delete", true);
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page verify = browser.post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "delete", "items", id(image));
        // The first delete post only asks for confirmation, and its form carries verified=1.
        // Posting again with that field does the deletion.
        assertTrue(verify.body.contains("name=\"verified\" value=\"1\"") && verify.body.contains("i8-delete"));
        WebApp.Page result = browser.post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "delete", "verified", "1",
            "items", id(image));
        assertTrue(result.location.contains("/Images.jsp?account=" + ACCOUNT) && result.body.contains("Server Snapshots of Workspace " + LAB));
        assertFalse(result.body.contains("i8-delete"));
    }

    @Test
    public void replicateCopiesThePackageToTheOtherStorage() throws Exception {
        ImageData image = image("i8-replicate", true);
        WebApp.Client browser = WebApp.loggedIn();
        assertTrue(browser.get(IMAGES).body.contains("<option value=\"replicate\">"));
        WebApp.Page form = browser.post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "replicate", "items", id(image));
        assertTrue(form.body.contains("ReplicateConfigServlet") && form.body.contains("i8-storage-" + OTHER_STORAGE));
        // The trailing < makes the match end where an option's text ends, so i8-storage-8801< is
        // found only if STORAGE itself is offered.
        assertFalse(form.body.contains("i8-storage-" + STORAGE + "<"));
        WebApp.Page result = browser.post("/ReplicateConfigServlet", "account", ACCOUNT, "lab", LAB, "imageid", id(image),
            "storageid", String.valueOf(OTHER_STORAGE));
        assertTrue(result.location.contains("/Images.jsp?account=" + ACCOUNT) && result.body.contains("i8-replicate"));
        // After replication the list shows both storage IDs joined by a comma, as 8801,8802.
        assertTrue(result.body.contains(STORAGE + "," + OTHER_STORAGE));
    }

    @Test
    public void exportSendsTheSnapshotsAsCsv() throws Exception {
        image("i8-export", true);
        // With actionList none and CSV=1, the servlet answers with a download of the workspace's
        // snapshots rather than a page.
        WebApp.Page csv = WebApp.loggedIn().post("/ImageActionServlet", "account", ACCOUNT, "lab", LAB, "actionList", "none", "CSV", "1");
        assertTrue(csv.contentType.startsWith("application/octet-stream"));
        assertTrue(csv.body.contains("i8-export"));
    }

    @Test
    public void saveARunningServerAsACustomSnapshot() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page form = saveServerForm(browser);
        WebApp.Page result = browser.post("/SetUserImageServlet", "account", ACCOUNT, "lab", LAB, "subnet", "1", "machine", String.valueOf(SERVER),
            "ifdata", form.field("ifdata"), "imagename", "i8-custom", "storageid", String.valueOf(STORAGE), "baseos", "linux", "Submit", "Done");
        assertTrue(result.location.contains("/Subnet.jsp?account=" + ACCOUNT));
        assertTrue(browser.get(IMAGES).body.contains("i8-custom"));
    }

    @Test
    public void saveWithAStorageIdThatIsNotANumberFails() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page form = saveServerForm(browser);
        WebApp.Page error = browser.post("/SetUserImageServlet", "account", ACCOUNT, "lab", LAB, "subnet", "1", "machine", String.valueOf(SERVER),
            "ifdata", form.field("ifdata"), "imagename", "i8-nostorage", "storageid", "none", "Submit", "Done");
        assertTrue(error.body.contains("(5026)"));
    }

    @Test
    public void saveAnAssetAsAMasterSnapshot() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page form = browser.post("/MachineAssetActionServlet", "actionList", "save", "items", String.valueOf(ASSET), "subtype", "all");
        assertTrue(form.location.contains("/SaveImage.jsp") && form.body.contains("SaveImageServlet"));
        WebApp.Page result = browser.post("/SaveImageServlet", "asset", String.valueOf(ASSET), "subtype", "all", "ifdata", form.field("ifdata"),
            "accountlab", ACCOUNT + ":" + LAB, "imagename", "i8-master", "storageid", String.valueOf(STORAGE), "baseos", "linux", "Submit", "Done");
        assertTrue(result.location.contains("/MachineAssets.jsp?subtype=all"));
        assertTrue(browser.get(IMAGES).body.contains("i8-master"));
    }

    @Test
    public void reportListsTheSnapshotsOfAllWorkspacesAndExportsThem() throws Exception {
        image("i8-report", true);
        WebApp.Client browser = WebApp.loggedIn();
        assertTrue(browser.get("/ImageReport.jsp").body.contains("i8-report"));
        // No account or lab is sent, and source points at the report, so the CSV covers the
        // report's snapshots.
        WebApp.Page csv = browser.post("/ImageActionServlet", "actionList", "none", "CSV", "1", "source", "ImageReport.jsp");
        assertTrue(csv.body.contains("i8-report"));
    }

    private static WebApp.Page saveServerForm(WebApp.Client browser) throws Exception {
        // Opens the save-custom-config form for SERVER in subnet 1 and checks that it offers
        // STORAGE. The form is returned so callers can send its ifdata back to
        // SetUserImageServlet.
        WebApp.Page form = browser.post("/SubnetActionServlet", "account", ACCOUNT, "lab", LAB, "subnet", "1", "actionList", "save-custom-config",
            "items", String.valueOf(SERVER));
        assertTrue(form.location.contains("/SetUserImage.jsp") && form.body.contains("SetUserImageServlet") && form.body.contains("i8-storage-" + STORAGE));
        return form;
    }

    /** A snapshot of the workspace as the store holds it, with a package and its file if asked for. */
    private static ImageData image(String name, boolean withPackage) {
        Store store = Store.get();
        synchronized (store) {
            PackagePK pkg = null;
            if (withPackage) {
                // Package and image IDs both come from store.nextId, so each call adds new records
                // rather than replacing old ones.
                pkg = new PackagePK(store.nextId());
                // The size 4 matches the four bytes of "file" stored for this package on the next
                // line.
                store.put(new PackageData(pkg, new AllocStoragePK(STORAGE), "", 0L, 4L, 0L));
                store.put(pkg, "file".getBytes());
            }
            // When withPackage is false, pkg stays null and the snapshot is stored with no
            // package.
            ImageData image = new ImageData(new ImagePK(ACCOUNT, LAB, store.nextId()), name, 0, "i686", new BaseOSPK("linux"), false, true, 0, "",
                pkg, new UserPK(ACCOUNT, "admin"), 0L, "", "", 0L, "", "", 0L, 0L, "", "");
            store.put(image);
            return image;
        }
    }

    /**
     * Form fields carry the snapshot by the numeric ID in its PK, written as decimal text.
     */
    private static String id(ImageData image) {
        return String.valueOf(image.getPK().getID());
    }



}
