package com.fs.abdulbasit.attendence_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fs.abdulbasit.attendence_app.RCN_boxNO.RCNBarcode;
import com.fs.abdulbasit.attendence_app.RCN_boxNO.ViewData;
import com.fs.abdulbasit.attendence_app.RCN_doumentCode.RCN_Document_Barcode;
import com.fs.abdulbasit.attendence_app.RCN_doumentCode.ViewData_Document_code;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.StubApi;

public class RcnTest extends AppTest {

    /** Manager > `flow`: the first screen, its clients and the first client's branches loaded. */
    Activity open(int flow) {
        Activity manager = signIn(MANAGER, "manager1");
        menu(manager, flow);
        return next(manager);
    }

    /** Hands `scanner` the scanner app's answer (no code: it came back without one). */
    void scan(Activity scanner, String code) {
        Intent request = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        shadowOf(scanner).receiveResult(request, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                code == null ? null : new Intent().putExtra("SCAN_RESULT", code));
        assertTrue(scanner.isFinishing());
    }

    /**
     * Runs a flow up to its summary: the first client, the branch at `branch`, a customer email,
     * one scanned and one typed barcode, the scanned one removed by a tap, View data.
     */
    Activity summaryThroughFlow(int flow, int branch) {
        Activity form = open(flow);
        ((Spinner) form.findViewById(R.id.Branches)).setSelection(branch);
        settle();
        ((EditText) form.findViewById(R.id.Customer_name)).setText("buyer@client.test");
        ((EditText) form.findViewById(R.id.Contact_person)).setText("Nadia");
        form.findViewById(R.id.ScanBarcode).performClick();
        Activity barcodes = next(form);

        barcodes.findViewById(R.id.barcode_read).performClick();
        scan(next(barcodes), "BX-1001");
        barcodes.findViewById(R.id.addlist).performClick();
        ((EditText) barcodes.findViewById(R.id.br)).setText("BX-1002");
        barcodes.findViewById(R.id.addlist).performClick();
        ListView list = barcodes.findViewById(R.id.main_listview);
        assertEquals(Arrays.asList("BX-1001", "BX-1002"), rows(list));
        assertEquals("2", ((TextView) barcodes.findViewById(R.id.totalbr)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("BX-1002"), rows(list));
        assertEquals("1", ((TextView) barcodes.findViewById(R.id.totalbr)).getText().toString());

        barcodes.findViewById(R.id.View_data).performClick();
        return next(barcodes);
    }

    /** Taps Save on a summary and returns the toast that it shows. */
    String save(Activity summary) {
        summary.findViewById(R.id.save).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    void assertKept(Map<String, String> record, String kind, String branch) {
        assertEquals(kind, record.get("kind"));
        assertEquals(MANAGER, record.get("name"));
        assertEquals("Acme Logistics", record.get("client"));
        assertEquals(branch, record.get("branch"));
        assertEquals("buyer@client.test", record.get("customeremail"));
        assertEquals("Nadia", record.get("contactperson"));
        assertEquals("1", record.get("barcodesize"));
        assertEquals("[BX-1002]", record.get("brlist"));
        assertTrue(record.get("date").matches("\\d\\d-\\d\\d-\\d{4}"));
    }

    @Test
    public void boxFlowSavesTheRecord() {
        Activity summary = summaryThroughFlow(R.id.rcn_box, 1);
        assertEquals(ViewData.class, summary.getClass());
        assertEquals("Email Has Been Sent", save(summary));
        assertEquals(1, StubApi.rcnRecords.size());
        assertKept(StubApi.rcnRecords.get(0), "box", "Acme Model Town");
    }

    @Test
    public void documentFlowSavesTheRecordWithABranchPastTheLastClient() {
        // the third branch of the first client: a position that no client has
        Activity summary = summaryThroughFlow(R.id.rcn_document, 2);
        assertEquals(ViewData_Document_code.class, summary.getClass());
        assertEquals("Email Has Been Sent", save(summary));
        assertEquals(1, StubApi.rcnRecords.size());
        assertKept(StubApi.rcnRecords.get(0), "document", "Acme Clifton");
    }

    @Test
    public void saveWithTheServerDownIsNotReportedSent() {
        for (int flow : new int[] {R.id.rcn_box, R.id.rcn_document}) {
            Activity summary = summaryThroughFlow(flow, 0);
            stub.removeContext("/"); // the server now answers 404 to everything
            try {
                assertEquals("Email Not Sent: false : 404", save(summary));
            } finally {
                stub.createContext("/", StubApi::handle);
            }
        }
        assertEquals(0, StubApi.rcnRecords.size());
    }

    @Test
    public void clientWithoutBranchesForwardsNoBranch() {
        for (int flow : new int[] {R.id.rcn_box, R.id.rcn_document}) {
            Activity form = open(flow);
            ((Spinner) form.findViewById(R.id.Clients)).setSelection(2);
            settle();
            assertEquals(0, ((Spinner) form.findViewById(R.id.Branches)).getCount());
            ((EditText) form.findViewById(R.id.Customer_name)).setText("buyer@client.test");
            form.findViewById(R.id.ScanBarcode).performClick();
            Intent barcodes = shadowOf(form).getNextStartedActivity();
            assertEquals("Crest Freight", barcodes.getStringExtra("client"));
            assertNull(barcodes.getStringExtra("branch"));
        }
    }

    @Test
    public void barcodesOutliveRotation() {
        for (int flow : new int[] {R.id.rcn_box, R.id.rcn_document}) {
            Activity form = open(flow);
            ((EditText) form.findViewById(R.id.Customer_name)).setText("buyer@client.test");
            form.findViewById(R.id.ScanBarcode).performClick();
            Activity barcodes = next(form);
            ((EditText) barcodes.findViewById(R.id.br)).setText("BX-2001");
            barcodes.findViewById(R.id.addlist).performClick();
            barcodes.recreate();
            settle();
            ListView list = flow == R.id.rcn_box ? RCNBarcode.mainListView : RCN_Document_Barcode.mainListView;
            TextView total = flow == R.id.rcn_box ? RCNBarcode.totalbr : RCN_Document_Barcode.totalbr;
            assertEquals(Arrays.asList("BX-2001"), rows(list));
            assertEquals("1", total.getText().toString());
        }
    }

    @Test
    public void emptyCustomerEmailEmptyBarcodeAndNoScanGoNoFurther() {
        Activity form = open(R.id.rcn_box);
        form.findViewById(R.id.ScanBarcode).performClick();
        assertEquals("Please Enter the Customer Email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.Customer_name)).setText("buyer@client.test");
        form.findViewById(R.id.ScanBarcode).performClick();
        Activity barcodes = next(form);
        EditText br = barcodes.findViewById(R.id.br);
        br.setText("BX-1003");
        barcodes.findViewById(R.id.barcode_read).performClick();
        scan(next(barcodes), null);
        assertEquals("BX-1003", br.getText().toString());

        br.setText("");
        barcodes.findViewById(R.id.addlist).performClick();
        assertEquals(Arrays.asList(), rows((ListView) barcodes.findViewById(R.id.main_listview)));
        barcodes.findViewById(R.id.View_data).performClick();
        assertEquals("Please select the barcode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(barcodes).getNextStartedActivity());
    }
}
