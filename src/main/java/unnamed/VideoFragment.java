/*
 * Shows the titles of video_titles and, on a tap, takes the link at the same index of video_links.
 * The two arrays must therefore stay in the same order, and links needs at least as many entries
 * as titles. The tapped link is handed to FileDownloadTask together with the VideoView it plays
 * in.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * The training videos of VideoActivity: a tapped video is downloaded into AppConfig.moviesPath and
 * then played (FileDownloadTask type 1, which also hides the hint fileDlIndicator).
 */
public class VideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        final VideoView videoView = view.findViewById(R.id.videoView);
        final String[] links = getResources().getStringArray(R.array.video_links);
        ListView videoList = view.findViewById(R.id.videoList);
        videoList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.video_titles)));
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The list position indexes the links array, so a title with no link at its index
                // throws an ArrayIndexOutOfBoundsException.
                String link = links[position];
                // Playback of the previous video is stopped before the new download starts.
                videoView.stopPlayback();
                // The local name is the link's text after its last '/'; for example
                // ".../media/intro.mp4" becomes moviesPath + "intro.mp4". A link with no '/' gives
                // lastIndexOf -1, so the substring starts at 0 and keeps the whole link.
                new FileDownloadTask(getActivity(), 1, AppConfig.moviesPath + link.substring(link.lastIndexOf('/') + 1),
                        videoView).execute(link);
            }
        });
        return view;
    }
}
