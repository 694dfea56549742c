/*
 * Walks the name screens as a user would: gender, then letter, then the sorted name list with its
 * search box. From there it goes to a name's detail page with its shortlist button, and to the
 * shortlist screen with its share button. Each step reads the Intent that the previous screen
 * started, via Screens.nextStarted, and opens the next activity with it, so extras travel as they
 * do in the app. The AssetDbHelper field reads and sets favourite flags directly, both to check
 * what the detail button stored and to prepare shortlists.
 */
package aldetra.babyname;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import aldetra.babyname.DbHelper.AssetDbHelper;
import aldetra.babyname.Pojo.DbName;

import static aldetra.babyname.Screens.nextStarted;
import static aldetra.babyname.Screens.rows;
import static aldetra.babyname.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing, reading, shortlisting and sharing names, through the screens as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class NamesTest {

    /**
     * Built on the Robolectric application that the screens also use, so flags set here are the
     * ones the screens read.
     */
    private final AssetDbHelper database = new AssetDbHelper(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume with the given Intent, so its extras reach the
        // screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private NameActivity names(String gender, String letter) {
        GenderActivity genders = Robolectric.setupActivity(GenderActivity.class);
        // Any gender other than "Boy" picks the girl tile.
        genders.findViewById(gender.equals("Boy") ? R.id.llBoy : R.id.llGirl).performClick();
        CharacterActivity letters = open(CharacterActivity.class, nextStarted(genders));
        // Finds the grid cell whose text equals the letter and clicks it.
        tap(letters.findViewById(R.id.rvCharacter), letter);
        return open(NameActivity.class, nextStarted(letters));
    }

    @Test
    public void genderThenLetterOpensTheNamesWithBoth() {
        GenderActivity genders = Robolectric.setupActivity(GenderActivity.class);
        genders.findViewById(R.id.llBoy).performClick();
        Intent toLetters = nextStarted(genders);
        assertEquals(CharacterActivity.class.getName(), toLetters.getComponent().getClassName());
        assertEquals("Boy", toLetters.getStringExtra("paramBoyGirl"));

        CharacterActivity letters = open(CharacterActivity.class, toLetters);
        RecyclerView grid = letters.findViewById(R.id.rvCharacter);
        assertEquals(26, grid.getAdapter().getItemCount());
        // rows lays the grid out first, and only the cells that fit are created, so just the first
        // six are compared.
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F"), rows(grid).subList(0, 6));
        tap(grid, "C");
        Intent toNames = nextStarted(letters);
        assertEquals(NameActivity.class.getName(), toNames.getComponent().getClassName());
        assertEquals("Boy", toNames.getStringExtra("paramBoyGirl"));
        assertEquals("C", toNames.getStringExtra("paramSelectedChar"));
    }

    @Test
    public void aLetterListsThatGendersNamesSorted() {
        assertEquals(Arrays.asList("Amelia", "Anika", "Ava"), rows((RecyclerView) names("Girl", "A").findViewById(R.id.rvName)));
        assertEquals(Arrays.asList("Aaron", "Adam", "Arjun"), rows((RecyclerView) names("Boy", "A").findViewById(R.id.rvName)));
    }

    @Test
    public void searchNarrowsByPrefixAndDeletingBringsNamesBack() {
        NameActivity names = names("Girl", "A");
        EditText search = names.findViewById(R.id.etSearch);
        RecyclerView list = names.findViewById(R.id.rvName);
        // "aN" keeps only Anika because the match ignores case and is on the start of the name, so
        // Amelia ("Am") and Ava ("Av") drop out.
        search.setText("aN");
        assertEquals(Arrays.asList("Anika"), rows(list));
        search.setText("");
        assertEquals(Arrays.asList("Amelia", "Anika", "Ava"), rows(list));
    }

    private Intent toDetail(String gender, String letter, String name) {
        NameActivity names = names(gender, letter);
        RecyclerView list = names.findViewById(R.id.rvName);
        // Lays the list out so that its rows exist as views before tap searches them.
        rows(list);
        tap(list, name);
        return nextStarted(names);
    }

    @Test
    public void aNameShowsItsMeaningInCurlyQuotes() {
        DetailActivity detail = open(DetailActivity.class, toDetail("Girl", "A", "Ava"));
        assertEquals("Ava", text(detail, R.id.tvTitle));
        assertEquals("\u201clife\u201d", text(detail, R.id.tvMeaning));

        DetailActivity noMeaning = open(DetailActivity.class, toDetail("Girl", "B", "Bria"));
        assertEquals("Bria", text(noMeaning, R.id.tvTitle));
        // A name with no stored meaning shows this fixed text instead of empty quotes.
        assertEquals("No meaning recorded for this name.", text(noMeaning, R.id.tvMeaning));
    }

    @Test
    public void theDetailButtonStoresTheShortlistFlag() {
        Intent toDetail = toDetail("Boy", "A", "Adam");
        // The name's database id; -1 would mean the extra was missing.
        int id = toDetail.getIntExtra("paramId", -1);
        DetailActivity detail = open(DetailActivity.class, toDetail);
        Button button = detail.findViewById(R.id.btnShortlist);
        assertEquals("Shortlist name", button.getText().toString());

        button.performClick();
        assertEquals("1", database.getIsFavourite(id));
        assertEquals("Remove from shortlist", button.getText().toString());
        // Reopening with the same Intent reads the flag back from the database, not from the old
        // screen.
        DetailActivity again = open(DetailActivity.class, toDetail);
        assertEquals("Remove from shortlist", text(again, R.id.btnShortlist));

        again.findViewById(R.id.btnShortlist).performClick();
        assertEquals("0", database.getIsFavourite(id));
        assertEquals("Shortlist name", text(again, R.id.btnShortlist));
    }

    private int shortlist(String gender, String name) {
        // Takes the first row of that gender whose name matches; get(0) throws when none does.
        DbName row = database.getBabyNames(gender, name).get(0);
        database.setFavouriteItem(row.getId(), "1");
        return row.getId();
    }

    @Test
    public void withNothingShortlistedTheEmptyViewLeadsToChoosingAName() {
        ShortlistedActivity shortlisted = Robolectric.setupActivity(ShortlistedActivity.class);
        assertEquals(View.VISIBLE, shortlisted.findViewById(R.id.llNoData).getVisibility());
        // With no favourites there is nothing to share, so the share button is hidden.
        assertEquals(View.GONE, shortlisted.findViewById(R.id.btnShare).getVisibility());
        shortlisted.findViewById(R.id.btnShortlistName).performClick();
        assertEquals(GenderActivity.class.getName(), nextStarted(shortlisted).getComponent().getClassName());
    }

    @Test
    public void aNameUnshortlistedFromTheListLeavesIt() {
        shortlist("Girl", "Ava");
        shortlist("Boy", "Adam");
        ShortlistedActivity shortlisted = Robolectric.setupActivity(ShortlistedActivity.class);
        RecyclerView list = shortlisted.findViewById(R.id.rvShortListed);
        assertEquals(2, rows(list).size());

        // Each removal goes through the detail screen and back, so the list must refresh from the
        // returned result.
        unshortlist(shortlisted, "Ava");
        assertEquals(Arrays.asList("Adam"), rows(list));
        assertEquals(View.GONE, shortlisted.findViewById(R.id.llNoData).getVisibility());

        unshortlist(shortlisted, "Adam");
        assertEquals(Arrays.asList(), rows(list));
        // The empty view comes back only once the last name is gone.
        assertEquals(View.VISIBLE, shortlisted.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, shortlisted.findViewById(R.id.btnShare).getVisibility());
    }

    /** Opens the name from the list, takes it off the shortlist and goes back. */
    private static void unshortlist(ShortlistedActivity shortlisted, String name) {
        tap(shortlisted.findViewById(R.id.rvShortListed), name);
        Intent toDetail = nextStarted(shortlisted);
        DetailActivity detail = open(DetailActivity.class, toDetail);
        detail.findViewById(R.id.btnShortlist).performClick();
        detail.onBackPressed();
        // Robolectric does not pass the detail screen's result back by itself, so it is handed to
        // the shortlist screen here.
        shadowOf(shortlisted).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void shareSendsAFlowerLineForEachFavouriteThenTheStoreLink() {
        int ava = shortlist("Girl", "Ava");
        int adam = shortlist("Boy", "Adam");
        ShortlistedActivity shortlisted = Robolectric.setupActivity(ShortlistedActivity.class);
        shortlisted.findViewById(R.id.btnShare).performClick();

        Intent share = nextStarted(shortlisted);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Favourites are expected in id order, so the expected text depends on which of the two
        // rows has the lower id.
        String names = ava < adam ? "\u2740 Ava\n\u2740 Adam\n" : "\u2740 Adam\n\u2740 Ava\n";
        assertEquals(names + "\u27a2 Shared via https://play.google.com/store/apps/details?id=aldetra.babyname",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
