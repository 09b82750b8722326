/*
 * Drives the address screens against the test backend. These are the list that shows, deletes and
 * hands back addresses, the edit form with its phone rows and region pickers, and the map screen
 * that turns a device fix into an address. Addresses are created and read back through the app's
 * service, while the backend's store is inspected, or changed directly to set up odd data. Views
 * inside list rows exist only after layout, so row() lays the list out first. Pickers fill
 * asynchronously, so pick() waits until the wanted entry is offered before clicking it.
 */
package com.veltezo.askdeerexpress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Store;

public class AddressTest extends AppTest {

    /** Saves an address through the app's service, as the form does. */
    private static void save(String id, String name, String regionPath, String address, String... tels) {
        Replies r = new Replies();
        // The two "1" arguments leave the address marked default, which the edit test reads back
        // as isDef 1 and a checked switch; the reply's "apply" is "1" on success.
        service().saveShdz(r, id, name, Arrays.asList(tels), regionPath, null, address, null, "1", "1", null, null, null);
        assertEquals("1", r.await().getData().getString("apply"));
    }

    /** The member's addresses as the app's service lists them. */
    @SuppressWarnings("unchecked")
    private static List<HyUserAddress> listed() {
        Replies r = new Replies();
        service().getShdz(r);
        // The reply carries the whole list as a serializable under "apply", in the order the
        // addresses were saved, which is why get(0) is the first one saved.
        return (List<HyUserAddress>) r.await().getData().getSerializable("apply");
    }

    private static View row(ListView lv, int i) {
        // A ListView creates its child views only during layout, so without this measure and
        // layout getChildAt would return null; the 1600-pixel height leaves room for every row
        // these tests add, and i counts rows on screen.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 1600);
        return lv.getChildAt(i);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void phone(ListView phones, int i, String text) {
        ((EditText) row(phones, i).findViewById(R.id.phone)).setText(text);
    }

    /** Taps a region row and picks the named entry once the picker shows it. */
    private static void pick(Activity a, int rowId, String name) {
        click(a.findViewById(rowId));
        // The region list comes from the backend, so the latest dialog may not be showing yet or
        // may still lack the entry.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.getListView() != null
                    && Arrays.asList(shadowOf(d).getItems()).toString().contains(name);
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The entry is clicked by its position among the dialog's items.
        shadowOf(d).clickOnItem(Arrays.asList(shadowOf(d).getItems()).indexOf(name));
    }

    private static ShouAddressManageActivity manage(HyUserAddress selected) {
        ShouAddressManageActivity a = Robolectric.buildActivity(ShouAddressManageActivity.class,
                new Intent().putExtra("HyUserAddress", selected)).setup().get();
        // The add button turns visible once the list has loaded, which is the point every caller
        // waits for.
        waitFor(() -> a.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void listsPicksAndDeletesAddresses() {
        Store.Member m = signIn();
        save(null, "张三", "7.12.121.", "港湾大道100号", "13800000011");
        save(null, "李四", "8.21.211.", "码头路20号", "13800000012");
        ShouAddressManageActivity a = manage(listed().get(0));
        ListView lv = find(a, R.id.listView);
        // Each row title is the contact name followed by the phones in brackets.
        assertEquals("张三(13800000011)", ((TextView) row(lv, 0).findViewById(R.id.title)).getText().toString());

        click(row(lv, 0).findViewById(R.id.del));
        // The delete confirmation is accepted through its negative button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        waitForToast(R.string.del_cg);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // After a delete the screen sets result code 108, and the store keeps only the second
        // address.
        assertEquals(108, shadowOf(a).getResultCode());
        assertEquals(1, backend.store.addresses(m).size());

        // Tapping a row body hands that address back under "hyUserAddress" with result 107 and
        // finishes the screen.
        click(row(lv, 0).findViewById(R.id.body));
        assertEquals(107, shadowOf(a).getResultCode());
        assertEquals("李四", ((HyUserAddress) shadowOf(a).getResultIntent().getSerializableExtra("hyUserAddress")).getLinkUsername());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addsAnAddressWithTwoPhones() {
        signIn();
        ShowAddressUpdateActivity a = Robolectric.buildActivity(ShowAddressUpdateActivity.class).setup().get();
        type(a, R.id.name, "王五");
        ListView phones = find(a, R.id.listView);
        phone(phones, 0, "13800000021");
        // The add button in a phone row appends another row, so index 1 exists only after this
        // click.
        click(row(phones, 0).findViewById(R.id.add));
        phone(phones, 1, "13800000022");
        pick(a, R.id.guojia, "美国");
        // Country, city and district are picked in turn, and pick() waits for each list to offer
        // the name.
        pick(a, R.id.chengshi, "加利福尼亚州");
        pick(a, R.id.qu, "洛杉矶");
        type(a, R.id.address, "港湾大道100号");
        ((Switch) a.findViewById(R.id.switch1)).setChecked(true);
        click(a.findViewById(R.id.button));
        waitFor(a::isFinishing);

        // A saved form finishes with result 110; the phones are stored as one comma-joined string,
        // and the pickers fill country, city and district.
        assertEquals(110, shadowOf(a).getResultCode());
        HyUserAddress s = listed().get(0);
        assertEquals("王五", s.getLinkUsername());
        assertEquals("13800000021,13800000022", s.getTel());
        assertEquals("美国加利福尼亚州洛杉矶港湾大道100号", s.getCountry() + s.getCity() + s.getCityQy() + s.getAddress());
        assertEquals(1, (int) s.getIsDef());
    }

    @Test
    public void editsAnAddressFromTheListAndKeepsItsDistrictAndDefault() {
        signIn();
        save(null, "赵六", "7.12.121.", "港湾大道100号", "13800000031", "13800000032");
        ShouAddressManageActivity list = manage(listed().get(0));
        ListView lv = find(list, R.id.listView);
        click(row(lv, 0).findViewById(R.id.bianji));
        // The edit button starts the form with an intent, and that exact intent is used to build
        // the form here.
        Intent edit = shadowOf(list).getNextStartedActivity();
        ShowAddressUpdateActivity a = Robolectric.buildActivity(ShowAddressUpdateActivity.class, edit).setup().get();
        // The district label shows 洛杉矶 only after the form has loaded the address and its regions,
        // so the other fields are read after this wait.
        waitFor(() -> a.findViewById(R.id.quT) != null && ((TextView) a.findViewById(R.id.quT)).getText().toString().equals("洛杉矶"));
        assertEquals("赵六", ((EditText) a.findViewById(R.id.name)).getText().toString());
        assertEquals(2, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
        assertTrue(((Switch) a.findViewById(R.id.switch1)).isChecked());

        type(a, R.id.name, "赵六六");
        click(a.findViewById(R.id.button));
        waitFor(a::isFinishing);
        assertEquals(110, shadowOf(a).getResultCode());
        // Passing the form's 110 back to the list makes it reload, which shows in the title
        // carrying the new name.
        shadowOf(list).receiveResult(edit, 110, null);
        waitFor(() -> ((TextView) row(lv, 0).findViewById(R.id.title)).getText().toString().equals("赵六六(13800000031,13800000032)"));
        HyUserAddress s = listed().get(0);
        assertEquals("洛杉矶", s.getCityQy());
        // Only the name changed, so the region path, district and default flag come back as saved.
        assertEquals("7.12.121.", s.getRegionPath());
        assertEquals(1, (int) s.getIsDef());
    }

    @Test
    public void editsAnAddressWithNoPhoneAndAnUnknownCity() {
        Store.Member m = signIn();
        save(null, "赵六", "7.12.121.", "港湾大道100号", "13800000031");
        // The store's copy is changed directly to give the form an address with no phone and a
        // city name that no picker offers.
        backend.store.addresses(m).get(0).tel = null;
        backend.store.addresses(m).get(0).city = "旧城";
        ShowAddressUpdateActivity a = Robolectric.buildActivity(ShowAddressUpdateActivity.class,
                new Intent().putExtra("hyUserAddressId", listed().get(0).getHyUserAddressId().toString())).setup().get();
        // sysRegions1 is set once the region list has loaded; before that the pickers have nothing
        // to offer.
        waitFor(() -> ReflectionHelpers.getField(a, "sysRegions1") != null);
        // Even with no stored phone, the form shows one empty phone row to type into.
        phone(find(a, R.id.listView), 0, "13800000033");
        pick(a, R.id.guojia, "英国");
        pick(a, R.id.chengshi, "苏格兰");
        click(a.findViewById(R.id.button));
        waitFor(a::isFinishing);
        HyUserAddress s = listed().get(0);
        // The newly picked country and city and the typed phone replace the old values on save.
        assertEquals("英国苏格兰13800000033", s.getCountry() + s.getCity() + s.getTel());
    }

    @Test
    public void aFailedListLoadOffersARetry() {
        signIn();
        // The list is opened with the backend down, so its first load fails and the retry button
        // appears.
        backend.stop();
        ShouAddressManageActivity a = Robolectric.buildActivity(ShouAddressManageActivity.class, new Intent().putExtra("my", true)).setup().get();
        waitFor(() -> a.findViewById(R.id.loadButton) != null);
        // A new backend is started and the member signed in to it before the retry is tapped.
        backend = Backend.start();
        signIn();
        click(a.findViewById(R.id.loadButton));
        waitFor(() -> a.findViewById(R.id.add).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyPhoneRowSendsNothing() {
        signIn();
        ShowAddressUpdateActivity a = Robolectric.buildActivity(ShowAddressUpdateActivity.class).setup().get();
        type(a, R.id.name, "王五");
        ListView phones = find(a, R.id.listView);
        phone(phones, 0, "13800000021");
        // The second phone row is left empty, and that alone blocks the save.
        click(row(phones, 0).findViewById(R.id.add));
        pick(a, R.id.guojia, "英国");
        pick(a, R.id.chengshi, "苏格兰");
        type(a, R.id.address, "城堡路1号");
        click(a.findViewById(R.id.button));

        // The form shows the required-fields message, sends nothing and stays open.
        assertEquals(string(R.string.qingxiangbitian), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.addresses.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void newAddressNeedsLocationOrStreetThenNameCountryAndCity() {
        signIn();
        ShowAddressUpdateActivity a = Robolectric.buildActivity(ShowAddressUpdateActivity.class).setup().get();
        phone(a.findViewById(R.id.listView), 0, "13800000041");
        // With only a phone filled in, the first message asks for the street address; once a
        // street is typed, the required-fields message follows for the missing name, country and
        // city.
        click(a.findViewById(R.id.button));
        assertEquals(string(R.string.qingjiangshouhdizwanz), ShadowToast.getTextOfLatestToast());
        type(a, R.id.address, "城堡路1号");
        click(a.findViewById(R.id.button));
        assertEquals(string(R.string.qingxiangbitian), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.addresses.isEmpty());

        // the district is optional: a city without districts is saved with the city's path
        type(a, R.id.name, "孙七");
        pick(a, R.id.guojia, "英国");
        pick(a, R.id.chengshi, "苏格兰");
        click(a.findViewById(R.id.button));
        waitFor(a::isFinishing);
        HyUserAddress s = listed().get(0);
        // With no district chosen, the path ends at the city, "8.22.", and cityQy stays null.
        assertEquals("8.22.", s.getRegionPath());
        assertNull(s.getCityQy());
    }

    @Test
    public void backReturnsTheSelectedAddressOnlyWhileListed() {
        Store.Member m = signIn();
        save(null, "张三", "7.12.121.", "港湾大道100号", "13800000051");
        HyUserAddress selected = listed().get(0);
        // The address is updated under the same id, so the object handed to the list still holds
        // the old name.
        save(selected.getHyUserAddressId().toString(), "张三丰", "7.12.121.", "港湾大道100号", "13800000051");
        ShouAddressManageActivity a = manage(selected);
        // Back returns the selected address as the list now has it: result 107 with the updated
        // name.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(107, shadowOf(a).getResultCode());
        assertEquals("张三丰", ((HyUserAddress) shadowOf(a).getResultIntent().getSerializableExtra("hyUserAddress")).getLinkUsername());

        // With the member's addresses gone, the selected one is no longer listed, so the back
        // button just finishes with RESULT_CANCELED.
        backend.store.addresses.removeAll(backend.store.addresses(m));
        ShouAddressManageActivity b = manage(selected);
        click(b.findViewById(R.id.back));
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test
    public void picksTheDeviceLocationOnTheMap() {
        // Location permissions are granted so the map screen can take the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Address place = new Address(Locale.CHINA);
        place.setLocality("洛杉矶");
        place.setSubLocality("市中心");
        place.setThoroughfare("港湾大道");
        place.setAddressLine(0, "美国加利福尼亚州洛杉矶市中心港湾大道100号");
        // The Geocoder held in SDKInitializer's static geocoder field is made to answer any lookup
        // with this one place.
        shadowOf((Geocoder) ReflectionHelpers.getStaticField(SDKInitializer.class, "geocoder")).setFromLocation(List.of(place));
        BaiDuMapLocationActivity a = Robolectric.buildActivity(BaiDuMapLocationActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.05);
        fix.setLongitude(-118.25);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The GPS fix goes to the LocationManager; the screen receives it and shows the geocoded
        // address line, which the wait below checks.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        TextView label = find(a, R.id.weizxx);
        waitFor(() -> place.getAddressLine(0).equals(label.getText().toString()));

        click(a.findViewById(R.id.enter));
        // Enter hands back result 104 with the fix's latitude and longitude, and the address line
        // as "desc".
        assertEquals(104, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(34.05, r.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-118.25, r.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(place.getAddressLine(0), r.getStringExtra("desc"));
    }

    @Test
    public void mapWithoutFixSaysSo() {
        BaiDuMapLocationActivity a = Robolectric.buildActivity(BaiDuMapLocationActivity.class).setup().get();
        // Without a fix, enter only shows the meiyohuoqdangqweiz message, and the screen stays
        // open.
        click(a.findViewById(R.id.enter));
        assertEquals(string(R.string.meiyohuoqdangqweiz), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
