/*
 * Checks which screen UcActivity opens with, and how the condition-search spinners fill. open(0)
 * must show the login layout with ucLayout gone. open(1), given a user already saved in
 * UserInfoDao, must go straight to the home screen and show that user's account and name.
 */
package com.alnenex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UcActivityTest extends UcTestBase {

    @Test
    public void withoutExtraShowsLogin() {
        UcActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ucLayout).getVisibility());
    }

    @Test
    public void gotoView1WithStoredUserShowsHome() {
        User user = new User();
        user.setKey("k");
        user.setId(10001);
        user.setUserName("ann@uc.example");
        user.setName("Ann");
        user.setNextscore(10);
        // The user is saved before the activity opens, so open(1) finds it during creation.
        new UserInfoDao(RuntimeEnvironment.getApplication()).save(user);

        UcActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ucLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.homeLayout).isShown());
        assertEquals("ann@uc.example", text(activity, R.id.homeAccouhtText));
        assertEquals("Ann", text(activity, R.id.homeNameText));
    }

    @Test
    public void conditionSearchListsProvincesOnceACountryIsChosen() {
        UcActivity activity = open(0);
        Spinner country = (Spinner) activity.findViewById(R.id.findConditionCountrySpinner);
        Spinner province = (Spinner) activity.findViewById(R.id.findConditionProvinceSpinner);
        country.setSelection(1);
        // The province spinner is refilled from the country selection callback, which runs only
        // once the looper is idled.
        ShadowLooper.idleMainLooper();

        String[] expected = activity.getString(R.string.addr_china).split("\\|");
        // The province list is "unrestricted" followed by the part before the first comma of each
        // "|"-separated entry of addr_china. For example, three entries give four items, with the
        // first entry's name at position 1.
        assertEquals(expected.length + 1, province.getCount());
        assertEquals(activity.getString(R.string.unrestricted), province.getItemAtPosition(0));
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i].split(",")[0], province.getItemAtPosition(i + 1));
        }
    }

}
