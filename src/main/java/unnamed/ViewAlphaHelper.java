/*
 * View helper that reads and writes a view's transition alpha when it can, and falls back to plain
 * alpha once the platform turns out to lack those methods. Attach and detach need no setup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

class ViewAlphaHelper extends BaseViewHelper {
    
    /**
     * Shared by all instances and starts true; the first NoSuchMethodError from either accessor
     * sets it false for the rest of the process, so later calls go straight to plain alpha.
     */
    private static boolean transitionAlphaSupported = true;
    
    
    @Override
    public void onAttach( final View view ) {
        
        // do nothing
        
    }
    
    
    @Override
    public void onDetach( final View view ) {
        
        // do nothing
        
    }
    
    
    @SuppressLint( "NewApi" )
    @Override
    public float getAlpha( final View view ) {
        
        if ( ViewAlphaHelper.transitionAlphaSupported )
            try {
                return view.getTransitionAlpha();
            } catch ( final NoSuchMethodError error ) {
                ViewAlphaHelper.transitionAlphaSupported = false;
            }
        return view.getAlpha();
        
    }
    
    
    @SuppressLint( "NewApi" )
    @Override
    public void setAlpha( final View view,
                          final float alpha ) {
        
        if ( ViewAlphaHelper.transitionAlphaSupported )
            try {
                view.setTransitionAlpha( alpha );
                return;
            } catch ( final NoSuchMethodError error ) {
                ViewAlphaHelper.transitionAlphaSupported = false;
            }
        view.setAlpha( alpha );
        
    }
    
}
