{
 "details": [
  {
   "hash_name": "Photo Editor",
   "hash_url": "market://details?id=com.example.app1",
   "hash_img": "http://127.0.0.1:8000/icons/app1.png"
  },
  {
   "hash_name": "Slideshow Maker",
   "hash_url": "market://details?id=com.example.app2",
   "hash_img": "http://127.0.0.1:8000/icons/app2.png"
  },
  {
   "hash_name": "Video Merger",
   "hash_url": "market://details?id=com.example.app3",
   "hash_img": "http://127.0.0.1:8000/icons/app3.png"
  },
  {
   "hash_name": "Audio Cutter",
   "hash_url": "market://details?id=com.example.app4",
   "hash_img": "http://127.0.0.1:8000/icons/app4.png"
  },
  {
   "hash_name": "Collage Maker",
   "hash_url": "market://details?id=com.example.app5",
   "hash_img": "http://127.0.0.1:8000/icons/app5.png"
  },
  {
   "hash_name": "GIF Maker",
   "hash_url": "market://details?id=com.example.app6",
   "hash_img": "http://127.0.0.1:8000/icons/app6.png"
  },
  {
   "hash_name": "Video Compressor",
   "hash_url": "market://details?id=com.example.app7",
   "hash_img": "http://127.0.0.1:8000/icons/app7.png"
  },
  {
   "hash_name": "Photo Frames",
   "hash_url": "market://details?id=com.example.app8",
   "hash_img": "http://127.0.0.1:8000/icons/app8.png"
  }
 ]
}
