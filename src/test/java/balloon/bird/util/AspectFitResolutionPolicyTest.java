/*
 * Checks how AspectFitResolutionPolicy sizes the render surface and reports its margins in design
 * units. The first test starts the app on a 1920 × 1080 px screen, which is wider than the design,
 * and reads the policy from the activity. The second calls onMeasure directly on a bare
 * RenderSurfaceView with a square 1000 px screen, which is narrower than the design.
 */
package balloon.bird.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import balloon.bird.GameTestCase;
import balloon.bird.ui.activities.MainActivity;

import org.andengine.entity.Entity;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class AspectFitResolutionPolicyTest extends GameTestCase {

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void aWideScreenShowsTheBigDesignInItsAspectWithTheCutOffHeightAsMargins() throws Exception {
        MainActivity activity = startApp();
        View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AspectFitResolutionPolicy policy = activity.resolutionPolicy;

        assertEquals(2048, activity.getDesignSize().x);
        // The width fills the screen and the height follows the design's 2048:1536 shape: 1920 ×
        // 1536 / 2048 = 1440.
        assertEquals(1920, surface.getWidth());
        assertEquals(1440, surface.getHeight());
        // the screen shows the middle 1080 px of the surface: the design's rows cut off above and below are the margin
        assertEquals(-surface.getTop() * 1536f / 1440, policy.getVerticalMargin(), 0.5f);
        assertEquals(0, policy.getHorizontalMargin(), 0);
        // 1080 × 1536 / 1440 = 1152, which is the 1536 design rows less both margins.
        assertEquals(1080 * 1536f / 1440, activity.getUsableHeight(), 1);

        Entity musicButton = find(activity.getEngine().getScene(), e -> e.getClass().getSimpleName().equals("MusicButtonSprite"));
        int assetWidth = BitmapFactory.decodeStream(activity.getAssets().open("gfx/1920/button_music.png")).getWidth();
        assertEquals(assetWidth / 2f, musicButton.getWidth(), 0);
    }

    @Test
    public void aNarrowScreenKeepsItsHeightAndCutsTheWidth() {
        AspectFitResolutionPolicy policy = new AspectFitResolutionPolicy(1351, 1013);
        RenderSurfaceView surface = new RenderSurfaceView(RuntimeEnvironment.getApplication(), null);
        int exactly1000 = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);

        policy.onMeasure(surface, exactly1000, exactly1000);

        // Integer arithmetic: 1351000 / 1013 truncates to 1333.
        assertEquals(1000 * 1351 / 1013, surface.getMeasuredWidth());
        assertEquals(1000, surface.getMeasuredHeight());
        // (1351 − 1351 × 1000 / 1333) / 2 ≈ 168.7 design columns on each side.
        assertEquals((1351 - 1351 * 1000f / surface.getMeasuredWidth()) / 2, policy.getHorizontalMargin(), 0.5f);
        assertEquals(0, policy.getVerticalMargin(), 0);

        int atMost1000 = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        // Only EXACTLY specs are accepted.
        assertThrows(IllegalStateException.class, () -> policy.onMeasure(surface, atMost1000, exactly1000));
    }
}
